/*
 * Binds a labeled toggle row whose toggle shows the title with an ON or OFF suffix and reflects
 * isOn. Each user change writes the new state back to isOn and then calls action. Because the
 * state is kept on the widget, each bind restores a recycled view from isOn.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.widget.CompoundButton
import android.widget.ToggleButton

import cz.jalmevel.et_kutils.R

class DevItemWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_dev_item

    var title:String? = null
    var prefsConst:String? = null
    /**
     * Receives the new state after isOn has been updated; when null, only isOn changes.
     */
    var action:((isOn:Boolean) -> Unit)? = null

    var isOn:Boolean = false
    /**
     * Applied to the toggle on every bind.
     */
    var isEnabled_:Boolean = true

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.findViewById<ToggleButton>(R.id.toogleButton).run {
            textOn = "$title: ON"
            textOff = "$title: OFF"
            // Set while no listener is attached, so restoring the state calls no action, neither
            // this bind's nor that of a widget bound to this view before.
            setOnCheckedChangeListener(null)
            isChecked = isOn
            holder.itemView.findViewById<ToggleButton>(R.id.toogleButton)?.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    this@DevItemWidget.isOn = isChecked
                    action?.invoke(isChecked)
                }
            })
            holder.itemView.findViewById<ToggleButton>(R.id.toogleButton)?.isEnabled = isEnabled_
        }
    }

    /**
     * Read-only view of isOn.
     */
    val stet:Boolean
        get() = isOn
}
