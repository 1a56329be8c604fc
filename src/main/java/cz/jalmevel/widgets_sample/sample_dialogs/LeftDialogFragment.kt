/*
 * Side dialog that comes in from the left and lists four text rows. initAdditional sets the
 * direction and height after the base setup. loadData then fills the list through showData.
 */
package cz.jalmevel.widgets_sample.sample_dialogs

import android.os.Bundle
import android.view.ViewGroup
import cz.jalmevel.et_kutils.widgetBase.MyBaseSideWidgetDialogFragment
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.widgets.W

class LeftDialogFragment : MyBaseSideWidgetDialogFragment() {

    companion object {
        fun newInstance(): LeftDialogFragment {
            val f = LeftDialogFragment()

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

        direction = Direction.FROM_LEFT
        // Height follows the content, so the dialog is only as tall as its rows need. Width is not
        // set here and stays as the base setup leaves it.
        setHeight(heightPx = ViewGroup.LayoutParams.WRAP_CONTENT)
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
