/*
 * The kinds of question; Moshi maps each from its JSON name.
 */
package cz.jalmevel.et_kutils.model;

import com.squareup.moshi.Json;

public enum Type {
    @Json(name = "radiogroup") RADIO_GROUP,
    @Json(name = "checkbox") CHECKBOX,
    @Json(name = "text") TEXT,
    @Json(name = "rating") RATING
}
