/*
 * Lays out one box from R.layout.widget_ratio. On each bind it sets the box's ConstraintLayout
 * dimension ratio from two integer fields.
 */
package cz.jalmevel.widgets_sample.widgets

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.widgets_sample.R

/**
 * A box whose height follows its width at ratioWidth:ratioHeight.
 */
class RatioWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_ratio
    var ratioWidth = 1
    var ratioHeight = 1

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val box = holder.itemView.findViewById<View>(R.id.ratioView)
        // The ratio string takes the form width:height, so ratioWidth 16 and ratioHeight 9 give
        // "16:9". The params are set again so that the view lays itself out anew.
        box.layoutParams = (box.layoutParams as ConstraintLayout.LayoutParams).apply { dimensionRatio = "$ratioWidth:$ratioHeight" }
    }
}
