/*
 * Shows a list holding the single entry returned by W.animationWidget(). loadData runs the base
 * loading, then showData builds the one-entry model and passes it to the adapter.
 */
package cz.jalmevel.widgets_sample.sample_animation

import android.os.Bundle
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.W

class SampleAnimationFragment : BaseDynamicWidgetFragment() {

    /**
     * Left empty, so this screen adds no setup of its own.
     */
    override fun initAdditional() {

    }

    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        val dynamicWidgetListModel = MyDynamicWidgetListModel()
        dynamicWidgetListModel.apply {
            add(W.animationWidget())
        }

        // If adapter is null, the model is discarded.
        adapter?.updateData(dynamicWidgetListModel)
    }

    companion object {
        fun newInstance(): SampleAnimationFragment {
            val fragment = SampleAnimationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
