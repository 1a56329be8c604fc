/*
 * A list widget without an id that shows one checkbox and keeps its checked state in the widget
 * object, so the state outlives a recycled view.
 */
package cz.jalmevel.widgets_sample.widgets

import android.widget.CheckBox
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.widgets_sample.R

class StaticCheckBoxWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var checked = false
    var text = ""

    override val viewLayoutId: Int = R.layout.widget_static_checkbox

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        // The listener is replaced before isChecked is restored, so restoring on a recycled view
        // cannot write into the widget that used the view before.
        view.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener {_, bool ->
            checked = bool
        }

        view.findViewById<CheckBox>(R.id.checkbox).isChecked = checked
    }

}
