/*
 * Side dialog that comes in from the bottom and lists four text rows. initAdditional sets its
 * direction and size after the base setup. loadData then fills the list through showData once the
 * base loading has run.
 */
package cz.jalmevel.widgets_sample.sample_dialogs

import android.os.Bundle
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.widgetBase.MyBaseSideWidgetDialogFragment
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.widgets.W

class BottomDialogFragment : MyBaseSideWidgetDialogFragment() {

    companion object {
        fun newInstance(): BottomDialogFragment {
            val f = BottomDialogFragment()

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

        // Assigned after the base call, so it replaces any direction the base setup chose.
        direction = Direction.FROM_BOTTOM

        // Height is capped at 200.dp rather than fixed, and width is given as a ratio, 0.5f.
        setHeight(maxHeightPx = 200.dp)
        setWidth(ratio = 0.5f)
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
