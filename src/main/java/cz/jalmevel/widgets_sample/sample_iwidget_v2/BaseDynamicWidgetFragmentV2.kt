/*
 * Shows ten button widgets after a simulated two-second load. View creation, lifecycle and the
 * loading indicator are handed to the BaseWidgetProvider2 in widgetProvider, which is exposed as
 * w. The provider's loadData calls back into showData, which shows loading, waits off the main
 * thread, fills the adapter on the UI thread and then hides loading.
 */
package cz.jalmevel.widgets_sample.sample_iwidget_v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.jalmevel.et_kutils.widgetBase.BaseWidgetProvider2
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseFragment
import cz.jalmevel.widgets_sample.widgets.W

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class BaseDynamicWidgetFragmentV2 : BaseFragment(), IBaseWidgetFragment2 {
    companion object {
        fun newInstance(): BaseDynamicWidgetFragmentV2 {
            val v = BaseDynamicWidgetFragmentV2()
            v.arguments = Bundle()
            return v
        }
    }

    /**
     * The anonymous provider owns the adapter and the views, and its overrides call back into this
     * fragment for the activity and for showData.
     */
    private val widgetProvider = object : BaseWidgetProvider2() {

        override var showAlphabetScroller: Boolean = true

        // activity!! throws if the adapter is created while the fragment is not attached to an
        // activity.
        override fun createAdapter() = MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())

        override fun loadData() {
            super.loadData()
            showData()
        }

        override fun initAdditional() {
            super.initAdditional()
        }
    }

    override val w: BaseWidgetProvider2
        get() = widgetProvider

    override fun hideLoading() {
        super<IBaseWidgetFragment2>.hideLoading()
    }

    /**
     * The provider's view teardown runs before the fragment's own onDestroyView.
     */
    override fun onDestroyView() {
        super<IBaseWidgetFragment2>.onDestroyView()
        super<BaseFragment>.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return w.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The provider gets the saved state before the base fragment's onActivityCreated runs.
        w.onActivityCreated(savedInstanceState)
        super.onActivityCreated(savedInstanceState)
    }

    fun showData() {
        w.showLoading()
        // The sleep runs on a background thread so the UI does not block while the loading
        // indicator shows. The model is built inside uiThread because the adapter must be updated
        // on the main thread. The adapter?. call skips the update if the provider has no adapter.
        doAsync {
            Thread.sleep(2000)
            uiThread {
                val model = MyDynamicWidgetListModel()
                for (i in 1..10) {
                    model.add(W.buttonWidget("$i Tlačítko", null))
                }
                w.adapter?.updateData(model)

                hideLoading()
            }
        }
    }

}
