/*
 * Applies one color to an AppCompat Toolbar: title and subtitle text, plus navigation, overflow
 * and menu item icons through a SRC_ATOP color filter. The hex and resource overloads turn their
 * input into a color int and then call the int version.
 */
package cz.jalmevel.et_kutils

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

class ActionBarUtils {
    companion object {

        /**
         * Tints the title, subtitle, navigation and overflow icons and the menu icons.
         */
        fun tintToolbar(toolbar: Toolbar, color: Int) {
            toolbar.setTitleTextColor(color)
            toolbar.setSubtitleTextColor(color)
            val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            // mutate() gives the drawable its own state, so the filter does not spread to other
            // users of the same drawable.
            toolbar.navigationIcon?.mutate()?.colorFilter = filter
            toolbar.overflowIcon?.mutate()?.colorFilter = filter
            val menu = toolbar.menu
            // Only items already in the menu at call time are tinted.
            for (i in 0 until menu.size()) {
                menu.getItem(i).icon?.mutate()?.colorFilter = filter
            }
        }

        fun tintToolbar(toolbar: Toolbar, colorHex: String) {
            try {
                // An unparsable string leaves the toolbar unchanged because the exception is
                // swallowed.
                tintToolbar(toolbar,Color.parseColor(colorHex))
            } catch (e: Exception) {
            }

        }

        fun tintToolbarRes(toolbar: Toolbar, colorRes: Int) {
            tintToolbar(toolbar,ContextCompat.getColor(appContext,colorRes))
        }


    }
}
