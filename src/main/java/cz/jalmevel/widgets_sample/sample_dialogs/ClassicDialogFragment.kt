/*
 * Plain dialog with a title that lists four text rows. It supplies its own adapter, built from the
 * hosting activity and a new MyMapperContext. loadData fills that adapter through showData after
 * the base loading.
 */
package cz.jalmevel.widgets_sample.sample_dialogs

import android.os.Bundle
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.widgets.W

class ClassicDialogFragment : MyBaseDynamicWidgetDialogFragment() {

    override var title: String = "klasicky dialog"

    companion object {
        fun newInstance(): ClassicDialogFragment {
            val f = ClassicDialogFragment()

            val b = Bundle()
            f.arguments = b
            return f
        }
    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        // activity!! throws if the fragment is not attached to an activity at the time the adapter
        // is created.
        return MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())
    }

    override fun loadData() {
        super.loadData()

        showData()
    }

    fun showData() {
        println("XXX init dialog showData")

        val model = MyDynamicWidgetListModel()

        model.add(W.textWidget("text1"))
        model.add(W.textWidget("text2"))
        model.add(W.textWidget("text3"))
        model.add(W.textWidget("text4"))

        // Nothing is shown if the adapter has not been created yet.
        adapter?.updateData(model)
    }
}
