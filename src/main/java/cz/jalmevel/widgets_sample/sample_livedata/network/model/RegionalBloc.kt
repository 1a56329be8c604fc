/*
 * Holds one regional bloc entry mapped from JSON by Moshi, with nullable text fields and two lists
 * of untyped, nullable elements. Equality and hashing cover all four properties.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.model

import com.squareup.moshi.Json

data class RegionalBloc(
        @Json(name = "acronym") var acronym: String?,
        @Json(name = "name") var name: String?,
        @Json(name = "otherAcronyms") var otherAcronyms: List<Any?>?,
        @Json(name = "otherNames") var otherNames: List<Any?>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as RegionalBloc
    // The lists are compared with their own equals, which for standard lists means the same size
    // and equal elements in the same order. Two null lists count as equal.
    return acronym == other.acronym && name == other.name
        && otherAcronyms == other.otherAcronyms
        && otherNames == other.otherNames
  }

  override fun hashCode(): Int {
    var result = acronym?.hashCode() ?: 0
    result = 31 * result + (name?.hashCode() ?: 0)
    // A list's hash covers every element, so building this hash walks the whole list each time.
    result = 31 * result + (otherAcronyms?.hashCode() ?: 0)
    result = 31 * result + (otherNames?.hashCode() ?: 0)
    return result
  }
}
