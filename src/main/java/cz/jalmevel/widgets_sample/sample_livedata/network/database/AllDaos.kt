/*
 * Table names interpolated into the @Query strings of CountryDao and UserDao.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.database

const val t_country = "Country"
const val t_user = "User"
