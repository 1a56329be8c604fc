package cz.jalmevel.et_kutils

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

class ActionBarUtils {
    companion object {

        fun tintToolbar(toolbar: Toolbar, color: Int) {
        }

        /**
         * A string that Color.parseColor cannot read is ignored instead of thrown.
         */
        fun tintToolbar(toolbar: Toolbar, colorHex: String) {
            try {
                tintToolbar(toolbar,Color.parseColor(colorHex))
            } catch (e: Exception) {
            }

        }

        /**
         * Resolves the colour through appContext, so the app instance must already exist.
         */
        fun tintToolbarRes(toolbar: Toolbar, colorRes: Int) {
            tintToolbar(toolbar,ContextCompat.getColor(appContext,colorRes))
        }


    }
}
