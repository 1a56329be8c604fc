/*
 * Lets Room store a list of Currency as a JSON text column. Moshi serializes the list on write and
 * parses it on read.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.database

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Currency
import java.io.IOException

class SampleConverters {

    var moshi: Moshi = Moshi.Builder().build()

    @TypeConverter
    @Throws(IOException::class)
    fun currencyListFromJson(json: String): List<Currency> {
        // Both directions build the same List<Currency> type, so text written by
        // currencyListToJson parses back into an equal list.
        val currencyListType = Types.newParameterizedType(MutableList::class.java, Currency::class.java)
        val adapter = moshi.adapter<List<Currency>>(currencyListType)
        // A stored JSON null gives an empty list. Malformed JSON throws instead of returning
        // empty.
        return adapter.fromJson(json) ?: emptyList()
    }

    @TypeConverter
    fun currencyListToJson(currencies: List<Currency>): String {
        val currencyListType = Types.newParameterizedType(MutableList::class.java, Currency::class.java)
        val adapter = moshi.adapter<List<Currency>>(currencyListType)
        // An empty list is stored as "[]", which parses back to an empty list.
        return adapter.toJson(currencies)
    }
}
