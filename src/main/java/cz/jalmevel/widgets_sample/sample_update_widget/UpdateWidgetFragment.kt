/*
 * Shows two clickable text rows that raise or lower a shared counter, and a third row that
 * displays the count. showData builds all three widgets and pushes the whole list to the adapter
 * once. After that, each click changes only counter and the text of the third widget, and asks the
 * adapter to refresh that one widget.
 */
package cz.jalmevel.widgets_sample.sample_update_widget

import android.os.Bundle
import android.view.View
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment

class UpdateWidgetFragment  : BaseDynamicWidgetFragment() {
    override fun loadData() {
        super.loadData()

        showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()

        val counterTextWidget = TextWidget()
        // Uses the same text format as the click handlers, so the first render matches later
        // updates.
        counterTextWidget.text = counter.toString() + " x kliknuti na prvni widget"

        val widget = TextWidget()
        widget.text = "Klikni na me +"
        widget.onClickListener = (object : View.OnClickListener {
            override fun onClick(it: View) {
                counter ++
                counterTextWidget.text = counter.toString() + " x kliknuti na prvni widget"
                // Only the counter row is refreshed; the clicked rows keep their bound views.
                adapter?.updateWidget(counterTextWidget)
            }

        })
        model.add(widget)

        val widget2 = TextWidget()
        widget2.text = "Klikni na me -"
        widget2.onClickListener = (object : View.OnClickListener {
            override fun onClick(it: View) {
                counter --
                counterTextWidget.text = counter.toString() + " x kliknuti na prvni widget"
                adapter?.updateWidget(counterTextWidget)
            }

        })
        model.add(widget2)
        // The counter row is added last, so it sits below both clickable rows.
        model.add(counterTextWidget)

        adapter?.updateData(model)
    }

    /**
     * Held on the fragment rather than in showData, so both listeners share one value; nothing
     * bounds it, so the minus row can take it below zero.
     */
    var counter = 0

    companion object {
        fun newInstance(): UpdateWidgetFragment {
            val f = UpdateWidgetFragment()
            val b = Bundle()
            f.arguments = b
            return f
        }
    }
}
