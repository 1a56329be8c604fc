package cz.jalmevel.widgets_sample.sample_livedata.network.model

import com.squareup.moshi.Json

/**
 * Each address has geo, which is [Geo]
 */

data class Address(
    @Json(name = "street")
    var street: String?,
    @Json(name = "suite")
    var suite: String?,
    @Json(name = "city")
    var city: String?,
    @Json(name = "zipcode")
    var zipcode: String?,
    @Json(name = "geo")
    var geo: Geo?
)
