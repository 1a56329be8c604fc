package cz.jalmevel.widgets_sample.sample_livedata.network.model

/**
 * The columns of a Country that the countries grid shows.
 */
data class CountryShorten(
    var name: String?,
    var alpha2Code: String,
    var capital: String?
)
