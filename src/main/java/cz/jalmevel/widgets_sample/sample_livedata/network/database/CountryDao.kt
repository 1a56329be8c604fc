/*
 * Room queries over the Country table. The read methods return LiveData, which emits again
 * whenever the table changes.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.model.CountryShorten

@Dao
interface CountryDao : BaseDao<Country> {

    /**
     * Rows are mapped into CountryShorten rather than the full Country entity.
     */
    @Query("SELECT * FROM $t_country")
    fun loadAll(): LiveData<List<CountryShorten>>

    /**
     * Emits null when no row has this code.
     */
    @Query("SELECT * FROM $t_country WHERE alpha2Code = :code")
    fun load(code: String): LiveData<Country>

    /**
     * Clears every country row and leaves the User table untouched.
     */
    @Query("DELETE FROM $t_country")
    fun deleteAll()

}
