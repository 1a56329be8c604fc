package cz.jalmevel.widgets_sample.sample_livedata.network.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.squareup.moshi.Json
import cz.jalmevel.et_kutils.network.database.Converters
import cz.jalmevel.widgets_sample.sample_livedata.network.database.t_country

/**
 * A country of the countries API, cached in Room under its alpha2Code. The languages are not
 * stored.
 */
@Entity(tableName = t_country)
@TypeConverters(Converters::class)
data class Country(
    @Json(name = "name") var name: String? = null,
    @Json(name = "topLevelDomain") var topLevelDomain: List<String>? = null,
    @PrimaryKey @Json(name = "alpha2Code") var alpha2Code: String = "",
    @Json(name = "alpha3Code") var alpha3Code: String? = null,
    @Json(name = "callingCodes") var callingCodes: List<String>? = null,
    @Json(name = "capital") var capital: String? = null,
    @Json(name = "altSpellings") var altSpellings: List<String>? = null,
    @Json(name = "region") var region: String? = null,
    @Json(name = "subregion") var subregion: String? = null,
    @Json(name = "population") var population: Int? = null,
    @Json(name = "demonym") var demonym: String? = null,
    @Json(name = "area") var area: Double? = null,
    @Json(name = "gini") var gini: Double? = null,
    @Json(name = "timezones") var timezones: List<String>? = null,
    @Json(name = "borders") var borders: List<String>? = null,
    @Json(name = "nativeName") var nativeName: String? = null,
    @Json(name = "numericCode") var numericCode: String? = null,
    @Json(name = "currencies") var currencies: List<Currency> = emptyList(),
    @Ignore @Json(name = "languages") var languages: List<Language>? = null,
    @Json(name = "cioc") var cioc: String? = null
)
