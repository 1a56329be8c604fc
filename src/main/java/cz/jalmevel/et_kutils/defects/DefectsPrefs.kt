/*
 * Keeps defects that are not yet complete, stored as one JSON string, and a thumbnail path for
 * each defect, all in one private SharedPreferences file. addUnCompleteDefect and
 * deleteInCompleteDefects read the whole list through getInCompleteDefects, change it in memory
 * and write it all back through setInCompleteDefects. Thumbnails sit under their own key for each
 * guid.
 */
package cz.jalmevel.et_kutils.defects

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

import androidx.core.content.edit

import cz.jalmevel.et_kutils.appContext

class DefectsPrefs {

    companion object {

        private const val DEFECT_THUMBNAIL_PREFIX = "DEFECT_THUMBNAIL_"
        private const val INCOMPLETE_DEFECTS = "INCOMPLETE_DEFECTS"
        val prefs: SharedPreferences by lazy {
            appContext.getSharedPreferences(
                "DefectsPrefs", MODE_PRIVATE
            )
        }

        fun addUnCompleteDefect(defect: Defect) {
            // When nothing is stored, a new mutableListOf() is used, which is an ArrayList on the
            // JVM.
            val unCompleted = (getInCompleteDefects() ?: mutableListOf()) as ArrayList<Defect>
            // Replaces a stored defect with the same id, otherwise appends it
            unCompleted.firstOrNull { it.id == defect.id }?.let {
                // Example: with stored ids 1, 2 and 3, a defect with id 2 overwrites index 1 and
                // the list keeps its length of three.
                unCompleted[unCompleted.indexOf(it)] = defect
            } ?: unCompleted.add(defect)
            setInCompleteDefects(unCompleted)
        }

        fun deleteInCompleteDefects(defect: Defect) {
            val defects = getInCompleteDefects()?.toMutableList() ?: mutableListOf()
            // Entries are matched by equality with the whole defect, not by id as in
            // addUnCompleteDefect, and every equal entry is removed.
            defects.removeAll { it == defect }
            setInCompleteDefects(defects)
        }

        fun setInCompleteDefects(defects: List<Defect>) {
            val jsonString: String = DefectConvertors().defectsToJson(defects)
            prefs.edit {
                putString(
                    INCOMPLETE_DEFECTS, jsonString
                )
            }
        }

        fun getInCompleteDefects(): List<Defect>? {
            // A missing key passes null to the converter.
            val jsonString = prefs.getString(INCOMPLETE_DEFECTS, null)
            return DefectConvertors().defectsFromJson(jsonString)
        }

        /**
         * Key example: guid 42 reads "DEFECT_THUMBNAIL_42".
         */
        fun getThumbnailForDefect(guid: Long): String? =
            prefs.getString("${DEFECT_THUMBNAIL_PREFIX}$guid", null)

        fun saveThumbnailForDefect(guid: Long, thumbnailPath: String) {
            prefs.edit {
                putString(
                    "${DEFECT_THUMBNAIL_PREFIX}$guid", thumbnailPath
                )
            }
        }
    }
}
