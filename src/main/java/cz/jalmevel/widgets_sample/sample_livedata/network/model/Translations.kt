/*
 * Holds a country name in ten languages, keyed by short codes and read from JSON by Moshi. Any
 * entry may be null. Two instances are equal only when all ten values match. The hash follows the
 * same 31-multiplier chain across the fields in declaration order.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.model

import com.squareup.moshi.Json

data class Translations(
        @Json(name = "de") var de: String?,
        @Json(name = "es") var es: String?,
        @Json(name = "fr") var fr: String?,
        @Json(name = "ja") var ja: String?,
        @Json(name = "it") var it: String?,
        @Json(name = "br") var br: String?,
        @Json(name = "pt") var pt: String?,
        @Json(name = "nl") var nl: String?,
        @Json(name = "hr") var hr: String?,
        @Json(name = "fa") var fa: String?
){
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact same runtime class, so any other type is never equal.
    if (javaClass != other?.javaClass) return false
    other as Translations
    // Strings are compared by content. Two nulls for the same key count as equal, but null and ""
    // do not.
    return de == other.de
        && es == other.es
        && fr == other.fr
        && ja == other.ja
        && it == other.it
        && br == other.br
        && pt == other.pt
        && nl == other.nl
        && hr == other.hr
        && fa == other.fa
  }

  override fun hashCode(): Int {
    // Since a null adds 0, a Translations with every field null hashes to 0. If only fa is set,
    // the result equals fa's hash, because each earlier step stays 0.
    var result = de?.hashCode() ?: 0
    result = 31 * result + (es?.hashCode() ?: 0)
    result = 31 * result + (fr?.hashCode() ?: 0)
    result = 31 * result + (ja?.hashCode() ?: 0)
    result = 31 * result + (it?.hashCode() ?: 0)
    result = 31 * result + (br?.hashCode() ?: 0)
    result = 31 * result + (pt?.hashCode() ?: 0)
    result = 31 * result + (nl?.hashCode() ?: 0)
    result = 31 * result + (hr?.hashCode() ?: 0)
    // The properties are var, so changing one after this object is used as a HashMap key or
    // HashSet element changes the value this returns.
    result = 31 * result + (fa?.hashCode() ?: 0)
    return result
  }
}
