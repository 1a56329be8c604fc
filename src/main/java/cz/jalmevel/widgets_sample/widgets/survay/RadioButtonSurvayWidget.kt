/*
 * A survey list item that shows a question title and, on every bind, rebuilds a radio group with
 * one button for each choice of its element. The group's visibility follows the inherited expanded
 * flag. Tapping the title row flips that flag and animates the group open or shut, so the state is
 * kept when the view is rebound.
 */
package cz.jalmevel.widgets_sample.widgets.survay

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.collapse
import cz.jalmevel.et_kutils.expand
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.survay.SurvayBaseWidget

class RadioButtonSurvayWidget(index: Int): SurvayBaseWidget(index) {

    override val viewLayoutId: Int = R.layout.widget_radio_button_survay

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bind(holder)

        val view = holder.itemView

        // The radio buttons of an earlier bind go first. A null element or null choices list adds
        // no radio buttons.
        view.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        element?.choices?.let { list ->
            for(item in list){
                // Each button spans the full width of the group and wraps its own height.
                val radioButtonParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                val r = RadioButton(view.findViewById<RadioGroup>(R.id.radioGroup).context)
                r.layoutParams = radioButtonParams
                r.text = item
                view.findViewById<RadioGroup>(R.id.radioGroup).addView(r)
            }
        }

        // Visibility is set here with no animation, so a rebound view shows the stored state at
        // once.
        if(expanded){
            view.findViewById<RadioGroup>(R.id.radioGroup).visibility = View.VISIBLE
        }else{
            view.findViewById<RadioGroup>(R.id.radioGroup).visibility = View.GONE
        }


        view.findViewById<LinearLayout>(R.id.titleLinearLayout).setOnClickListener {
            // The flag is flipped before it is checked, so the branch acts on the new state: a
            // collapsed group expands and an open one collapses.
            expanded = !expanded
            if(expanded) view.findViewById<RadioGroup>(R.id.radioGroup).expand()
            else view.findViewById<RadioGroup>(R.id.radioGroup).collapse()

        }

    }

    override fun setResult(json: String) {
        TODO("not implemented")
    }
}
