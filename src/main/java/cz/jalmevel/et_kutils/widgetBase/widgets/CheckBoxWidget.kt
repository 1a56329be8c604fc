package cz.jalmevel.et_kutils.widgetBase.widgets

import android.widget.CheckBox

import cz.jalmevel.et_kutils.R

class CheckBoxWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var label:String = ""

    override val viewLayoutId: Int
        get() = R.layout.widget_checkbox

    var checkBoxHelper:CheckBox? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.findViewById<CheckBox>(R.id.checkBox).text = label

        // Kept so getChecked can read the live checkbox state.
        checkBoxHelper = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
    }

    /**
     * Returns false until bind has run.
     */
    fun getChecked():Boolean = checkBoxHelper?.isChecked ?: false
}
