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
    fun currencyListFromJson(poi: String): List<Currency> {
        val moshi = moshi
        val pointListTypes = Types.newParameterizedType(MutableList::class.java, Currency::class.java)
        val adapter = moshi.adapter<List<Currency>>(pointListTypes)
        // A stored JSON null parses to null, which becomes an empty list.
        return adapter?.fromJson(poi)
            ?: return emptyList<Currency>()
    }

    @TypeConverter
    fun currencyListToJson(pointList: List<Currency>): String {
        val moshi = moshi
        val pointListTypes = Types.newParameterizedType(MutableList::class.java, Currency::class.java)
        val adapter = moshi.adapter<List<Currency>>(pointListTypes)
        // An empty list is stored as "[]", not as an empty string.
        return adapter?.toJson(pointList) ?: ""
    }
}
