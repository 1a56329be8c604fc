package cz.jalmevel.et_kutils.network.database

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Stores a list of strings in one column as a JSON array.
 */
class Converters {
    private val adapter = Moshi.Builder().build().adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    @TypeConverter
    fun stringListToString(list: List<String>?): String? = list?.let { adapter.toJson(it) }

    @TypeConverter
    fun stringToStringList(value: String?): List<String>? = value?.let { adapter.fromJson(it) }
}
