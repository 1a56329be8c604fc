/*
 * Fills the inherited list with three ratio widgets built from the pairs (1,1), (2,1) and (1,2),
 * once the base class has done its own loading.
 */
package cz.jalmevel.widgets_sample.sample_ratio

import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class RatioFragment : BaseDynamicWidgetFragment() {

    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()
        model.add(W.ratioWidget(1, 1))
        model.add(W.ratioWidget(2, 1))
        model.add(W.ratioWidget(1, 2))
        // The adapter is nullable, so if it does not exist yet the model is dropped and nothing is
        // shown.
        adapter?.updateData(model)
    }

    companion object {
        fun newInstance(): RatioFragment {
            val f = RatioFragment()
            return f
        }
    }
}
