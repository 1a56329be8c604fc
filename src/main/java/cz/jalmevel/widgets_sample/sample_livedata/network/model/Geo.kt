/*
 * Holds one latitude and longitude pair, with both values kept as nullable strings.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.model

import com.squareup.moshi.Json

data class Geo(
    @Json(name = "lat") var lat: String?,
    @Json(name = "lng") var lng: String?
)
