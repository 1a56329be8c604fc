/*
 * Shows a survey element's choices as a collapsible list of check boxes under its title. bind lets
 * the base class fill the title first. It then rebuilds one CheckBox per choice and shows or hides
 * the list from the shared expanded flag. Last, it sets a title click listener that flips that
 * flag and calls expand or collapse on the list.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.collapse
import cz.jalmevel.et_kutils.expand
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder
import kotlinx.android.synthetic.main.widget_checkbox_survay.view.*

class CheckBoxSurvayWidget(index: Int) : SurvayBaseWidget(index) {
    override val viewLayoutId = R.layout.widget_checkbox_survay


    override fun bind(holder: DynamicViewHolder) {
        super.bind(holder)

        val view = holder.itemView

        // Adds one CheckBox per choice, in list order, in place of those of an earlier bind.
        // Nothing is added when element or its choices are null.
        view.checkBoxLinearLayout.removeAllViews()
        element?.choices?.forEach {
            val bParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val c = CheckBox(view.checkBoxLinearLayout.context)
            c.layoutParams = bParams
            c.text = it
            view.checkBoxLinearLayout.addView(c)
        }

        // Visibility is set at once, with no animation, so a rebound view matches the stored flag
        // without replaying a transition.
        if (expanded) {
            view.checkBoxLinearLayout.visibility = View.VISIBLE
        } else {
            view.checkBoxLinearLayout.visibility = View.GONE
        }

        // The flag lives on the widget, not on the view, so it survives rebinding; the next bind
        // replaces this listener on the same view.
        view.titleLinearLayout.setOnClickListener {
            expanded = !expanded

            if (expanded) {
                view.checkBoxLinearLayout.expand()
            } else {
                view.checkBoxLinearLayout.collapse()
            }
        }
    }

    override fun setResult(json: String) {
        TODO("not implemented")
    }

}
