/*
 * Fills a dynamic widget row with an empty colored gap whose height, margins and color come from
 * its fields.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.view.ViewGroup
import androidx.annotation.ColorRes
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor

class SpaceWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_space
    /**
     * The defaults give a 1 dp line in a transparent color, which is just a gap.
     */
    var heightPx: Int = getDp(1)
    var marginLeftPx: Int = getDp(0)
    var marginRightPx: Int = getDp(0)
    var marginTopPx: Int = getDp(0)
    var marginBottomPx: Int = getDp(0)
    @ColorRes
    var color: Int = R.color.transparent

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        view.layoutParams.height = heightPx
        // Margins are applied only when the existing layout params support them. Reassigning
        // layoutParams makes the view pick up the new height and margins.
        view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.setMargins(marginLeftPx, marginTopPx, marginRightPx, marginBottomPx)
        }

        // color is a resource id that is resolved through getETColor.
        view.setBackgroundColor(getETColor(appContext, color))
    }
}
