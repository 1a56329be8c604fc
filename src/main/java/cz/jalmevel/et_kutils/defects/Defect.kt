package cz.jalmevel.et_kutils.defects

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * A defect report: what, where, when, its photo, and the comments it got. Only an editable one can
 * be changed and sent.
 */
data class Defect(
    var id: Long? = null,
    var title: String? = null,
    var subtitle: String = "",
    var desc: String? = null,
    var category: String? = null,
    var time: String? = null,
    var address: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var mapId: String? = null,
    var imagePath: String? = null,
    var thumbnailPath: String? = null,
    var editable: Boolean = true,
    var comments: List<Comment>? = null
) {
    data class Comment(var dateText: String? = null, var text: String? = null)

    /** A report needs its title, description, category, photo and a place (a position or an address). */
    fun isAllSet(): Boolean = !title.isNullOrBlank() && !desc.isNullOrBlank() && category != null && imagePath != null &&
            ((lat != null && lng != null) || !address.isNullOrBlank())
}

/** A position on an indoor map: x and y on the map mapId, on the floor floorName. */
data class MapBoxPosition(var x: Float, var y: Float, var mapId: String?, var floorName: String?)

/** The defect being edited, and the positions found for it. */
class DefectViewModel : ViewModel() {
    var defect = Defect()
    val position = MutableLiveData<Location>()
    val xyPosition = MutableLiveData<MapBoxPosition>()
}

/** Defects to and from a JSON list; null in gives null out. */
class DefectConvertors {
    private val adapter: JsonAdapter<List<Defect>> = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter(Types.newParameterizedType(List::class.java, Defect::class.java))

    fun defectsToJson(defects: List<Defect>?): String = adapter.toJson(defects)

    fun defectsFromJson(json: String?): List<Defect>? = json?.let { adapter.fromJson(it) }
}
