/*
 * Fills the inherited dynamic widget list with static checkbox widgets. loadData builds them after
 * the base class's own loading step, and showData wraps them in a new model that replaces the
 * adapter's data.
 */
package cz.jalmevel.widgets_sample.sample_iwidget_v2

import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.StaticCheckBoxWidget
import cz.jalmevel.widgets_sample.widgets.W

class IWidgetV2Fragment : BaseDynamicWidgetFragment() {
    companion object {
        fun newInstance(): IWidgetV2Fragment {
            val f = IWidgetV2Fragment()
            return f
        }
    }

    override fun initAdditional() {
        super.initAdditional()
    }

    override fun loadData() {
        super.loadData()

        val data = ArrayList<StaticCheckBoxWidget>()
        // The range 0..100 is inclusive, so 101 widgets are created.
        for (i in 0..100) {
            data.add(W.staticCheckboxWidget())
        }

        showData(data)
    }

    fun showData(list: ArrayList<StaticCheckBoxWidget>) {

        val model = MyDynamicWidgetListModel()
        model.addAll(list)

        adapter?.updateData(model)

    }

}
