/*
 * Shows text rows where some carry a weight and an accent background. createAdapter supplies an
 * adapter whose mapper context registers only TextWidget. loadData then builds four rows and hands
 * them to the adapter in a single update.
 */
package cz.jalmevel.widgets_sample.sample_weight_widget

import android.os.Bundle
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.R
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class WeightWidgetFragment : BaseDynamicWidgetFragment() {
    override fun initAdditional() {
    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        val mapperContext = MyMapperContext()
        // The only class name registered, so TextWidget is the one type this mapper context is
        // given.
        mapperContext.register(TextWidget::class.java.name)
        return MyDynamicWidgetRecyclerAdapter(
            activity!!,
            mapperContext
        )
    }

    override fun loadData() {
        super.loadData()

        showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()
        model.add(W.textWidget("text"))

        val widget2 = W.textWidget("weight text, weight = 1")
        // Weighted rows alternate with plain ones, weight 1 and then 2, and each is marked by the
        // accent color so the two can be told apart.
        widget2.weight = 1
        widget2.bgColorRes = R.color.colorAccent
        model.add(widget2)

        model.add(W.textWidget("text"))

        val widget3 = W.textWidget("weight text, weight = 2")
        widget3.weight = 2
        widget3.bgColorRes = R.color.colorAccent
        model.add(widget3)

        adapter?.updateData(model)
    }

    companion object {
        fun newInstance(): WeightWidgetFragment {
            val f = WeightWidgetFragment()
            val b = Bundle()
            f.arguments = b
            return f
        }
    }
}
