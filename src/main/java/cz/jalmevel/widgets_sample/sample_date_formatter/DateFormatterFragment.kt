/*
 * Shows the current date and time in four formats, as a list of black text rows. loadData runs the
 * base loading first and then showData, which builds a new model and hands it to the adapter. Each
 * row pairs a FormatterUtils pattern with either the default locale or an explicit one. The two
 * pairs of rows show how the locale alone changes the same pattern's output.
 */
package cz.jalmevel.widgets_sample.sample_date_formatter

import android.os.Bundle
import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.toString
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import java.util.Date
import java.util.Locale

class DateFormatterFragment : BaseDynamicWidgetFragment(){

    companion object {
        /**
         * Attaches an empty Bundle so arguments is non-null, even though nothing is passed in.
         */
        fun newInstance(): DateFormatterFragment {
            val f = DateFormatterFragment()

            val b = Bundle()
            f.arguments = b

            return f
        }
    }

    override fun loadData() {
        super.loadData()

        showData()
    }

    fun showData () {
        val model = MyDynamicWidgetListModel()

        model.add(TextWidget().also {
            // Each row calls Date() on its own, so the rows can show slightly different instants.
            it.text = Date().toString(FormatterUtils.FMT_EEEE_D_MMM_YYYY_PIPE_H_MM)
            it.textColorRes = R.color.black
        })
        model.add(TextWidget().also {
            // Same pattern as the row above, with only the locale forced, so any difference
            // between the two rows comes from the locale.
            it.text = Date().toString(FormatterUtils.FMT_EEEE_D_MMM_YYYY_PIPE_H_MM, Locale.GERMAN)
            it.textColorRes = R.color.black
        })

        model.add(TextWidget().also {
            it.text = Date().toString(FormatterUtils.FMT_DD_MM_YYYY_HH_MM_SS)
            it.textColorRes = R.color.black
        })
        model.add(TextWidget().also {
            it.text = Date().toString(FormatterUtils.FMT_DD_MM_YYYY_HH_MM_SS, Locale.CANADA)
            it.textColorRes = R.color.black
        })

        // If adapter is still null, the model is dropped and nothing is shown. Each call builds a
        // new model instead of adding to an earlier one.
        adapter?.updateData(model)
    }
}
