package cz.jalmevel.et_kutils.widgetBase.widgets

import android.widget.CheckBox

import cz.jalmevel.et_kutils.R

class CheckBoxWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var label:String = ""

    override val viewLayoutId: Int
        get() = R.layout.widget_checkbox

    var checkBoxHelper:CheckBox? = null

    /** Kept on the widget, so it outlasts the view being recycled for another row. */
    private var checked = false

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).text = label

        checkBoxHelper = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
        // The listener is replaced before the state is restored, so a recycled view writes into
        // this widget and not the one it showed before.
        checkBoxHelper?.setOnCheckedChangeListener { _, isChecked -> checked = isChecked }
        checkBoxHelper?.isChecked = checked
    }

    /**
     * Returns false until the box is checked.
     */
    fun getChecked():Boolean = checked
}
