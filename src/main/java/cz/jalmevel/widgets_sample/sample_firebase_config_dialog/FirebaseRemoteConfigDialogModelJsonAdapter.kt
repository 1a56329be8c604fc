package cz.jalmevel.widgets_sample.sample_firebase_config_dialog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes FirebaseRemoteConfigDialogModel for a Moshi that has no Kotlin adapter; Moshi
 * finds it through the model's @JsonClass(generateAdapter = true).
 */
class FirebaseRemoteConfigDialogModelJsonAdapter(moshi: Moshi) : JsonAdapter<FirebaseRemoteConfigDialogModel>() {
    private val keys = arrayOf(
        "title", "message", "possitiveButtonText", "negativeButtonText", "neutralButtonText", "possitiveButtonUrl", "neutralButtonUrl"
    )
    private val names = JsonReader.Options.of(*keys)

    override fun fromJson(reader: JsonReader): FirebaseRemoteConfigDialogModel {
        val values = arrayOfNulls<String>(7)
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(names)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else {
                values[index] = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
            }
        }
        reader.endObject()
        return FirebaseRemoteConfigDialogModel(values[0], values[1], values[2], values[3], values[4], values[5], values[6])
    }

    override fun toJson(writer: JsonWriter, value: FirebaseRemoteConfigDialogModel?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        val values = listOf(value.title, value.message, value.possitiveButtonText, value.negativeButtonText,
            value.neutralButtonText, value.possitiveButtonUrl, value.neutralButtonUrl)
        writer.beginObject()
        values.forEachIndexed { i, v -> writer.name(keys[i]).value(v) }
        writer.endObject()
    }
}
