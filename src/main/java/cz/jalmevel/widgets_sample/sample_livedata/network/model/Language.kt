/*
 * Holds one language entry that Moshi reads from JSON, with each property filled from the JSON key
 * named in its @Json annotation. Any field may be null. Equality and hashing cover all four
 * fields.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.model

import com.squareup.moshi.Json

data class Language(
        @Json(name = "iso639_1") var iso6391: String?,
        @Json(name = "iso639_2") var iso6392: String?,
        @Json(name = "name") var name: String?,
        @Json(name = "nativeName") var nativeName: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact same runtime class, so a Language is never equal to an object of another
    // type.
    if (javaClass != other?.javaClass) return false
    other as Language
    return iso6391 == other.iso6391
        && iso6392 == other.iso6392
        && name == other.name
        && nativeName == other.nativeName
  }

  override fun hashCode(): Int {
    // A null field adds 0. Each step multiplies by 31 before adding the next hash, so hashes a, b,
    // c, d give ((a*31+b)*31+c)*31+d, with Int overflow wrapping.
    var result = iso6391?.hashCode() ?: 0
    result = 31 * result + (iso6392?.hashCode() ?: 0)
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (nativeName?.hashCode() ?: 0)
    return result
  }
}
