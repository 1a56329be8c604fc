/*
 * Shows 101 static checkbox widgets in the inherited list. loadData builds them after the base
 * loading, and showData copies them into a new model that it hands to the adapter.
 */
package cz.jalmevel.widgets_sample.sample_static_widget

import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.StaticCheckBoxWidget
import cz.jalmevel.widgets_sample.widgets.W

class StaticWidgetFragment : BaseDynamicWidgetFragment() {

    /**
     * Adds nothing to the base setup.
     */
    override fun initAdditional() {
        super.initAdditional()
    }

    override fun loadData() {
        super.loadData()
        val list = arrayListOf<StaticCheckBoxWidget>()
        // 0..100 is inclusive, so this adds 101 widgets, not 100.
        for (i in 0..100) {
            list.add(W.staticCheckboxWidget())
        }
        showData(list)
    }

    fun showData(list: ArrayList<StaticCheckBoxWidget>) {
        val model = MyDynamicWidgetListModel()
        model.addAll(list)
        // If the adapter is null, the model is dropped.
        adapter?.updateData(model)
    }

    companion object {
        fun newInstance(): StaticWidgetFragment {
            val f = StaticWidgetFragment()
            return f
        }
    }
}
