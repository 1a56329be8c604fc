/*
 * Side dialog that lists four text rows. initAdditional configures it only with a height cap, and
 * showData fills it after the base loading.
 */
package cz.jalmevel.widgets_sample.sample_dialogs

import android.os.Bundle
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.widgetBase.MyBaseSideWidgetDialogFragment
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.widgets.W

class RightDialogFragment : MyBaseSideWidgetDialogFragment() {

    companion object {
        fun newInstance(): RightDialogFragment {
            val f = RightDialogFragment()

            val b = Bundle()
            f.arguments = b
            return f
        }
    }

    override fun loadData() {
        super.loadData()

        showData()
    }

    override fun initAdditional() {
        super.initAdditional()
        // No direction is set here, so the dialog keeps whatever the base setup chose. Only the
        // maximum height changes, to 100.dp.
        setHeight(maxHeightPx = 100.dp)
    }

    fun showData() {
        println("XXX init dialog showData")

        val model = MyDynamicWidgetListModel()

        model.add(W.textWidget("text1"))
        model.add(W.textWidget("text2"))
        model.add(W.textWidget("text3"))
        model.add(W.textWidget("text4"))

        adapter?.updateData(model)
    }
}
