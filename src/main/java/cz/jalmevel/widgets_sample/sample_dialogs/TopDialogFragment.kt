/*
 * A side-widget dialog that slides in from the top, 200 dp tall, with setWidth(0.5f) applied. When
 * its data loads, it fills its adapter with four text widgets.
 */
package cz.jalmevel.widgets_sample.sample_dialogs

import android.os.Bundle
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.MyBaseSideWidgetDialogFragment
import cz.jalmevel.widgets_sample.widgets.W

class TopDialogFragment : MyBaseSideWidgetDialogFragment() {

    companion object {

        fun newInstance(): TopDialogFragment {

            val f = TopDialogFragment()

            val b = Bundle() //init default arguments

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
        direction = Direction.FROM_TOP
        // getDp converts 200 into a pixel count, so the height goes through the pixels parameter.
        setHeight(pixels = 200.getDp())
        setWidth(0.5f)
    }

    fun showData() {
        println("XXX init dialog showData")
        val model = cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel()
        model.add(W.textWidget("text1"))
        model.add(W.textWidget("text2"))
        model.add(W.textWidget("text3"))
        model.add(W.textWidget("text4"))

        // The model is built even when adapter is null, but then nothing is shown.
        adapter?.updateData(model)
    }
}
