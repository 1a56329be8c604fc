/*
 * Combines BaseFragment with IBaseWidgetFragment. It holds the storage for the interface's
 * properties, forwards each callback to the interface's default body, and routes the Fragment
 * lifecycle so that view creation and teardown go through the interface. Subclasses get a
 * RecyclerView-based screen and override only what differs.
 */
package cz.jalmevel.widgets_sample.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.SwipeAndDragHelper

abstract class BaseDynamicWidgetFragment : BaseFragment(), IBaseWidgetFragment {

    /**
     * The interface declares these as properties, so this class holds their values. View
     * references start null and flags start false.
     */
    override var recyclerView: IndexFastScrollRecyclerView? = null
    override var layoutManager: RecyclerView.LayoutManager? = null
    override var adapter: MyDynamicWidgetRecyclerAdapter? = null
    override var progressBarFrameLayout: FrameLayout? = null
    override var containerCoordinatorLayout: CoordinatorLayout? = null
    override var dataLoaded: Boolean = false
    override var showAlphabetScroller: Boolean = false
    override var rootView: View? = null
    override var withRefresh: Boolean = false
    override var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null
    override var swipeAndDragHelperType: SwipeAndDragHelper.Type? = null
    override var isObserverSet: Boolean = false



    /**
     * Each line forwards to the interface's default implementation. A subclass overrides one of
     * these to replace that behaviour.
     */
    override fun hideLoading() = super<IBaseWidgetFragment>.hideLoading()
    override fun initAdditional() = super<IBaseWidgetFragment>.initAdditional()
    override fun initWeightSystem() = super<IBaseWidgetFragment>.initWeightSystem()
    override fun loadData() = super<IBaseWidgetFragment>.loadData()
    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) = super<IBaseWidgetFragment>.onItemClick(adapterView, view, position, id)
    override fun reload() = super<IBaseWidgetFragment>.reload()
    override fun setObservers() = super<IBaseWidgetFragment>.setObservers()
    override fun setValueForObservers() = super<IBaseWidgetFragment>.setValueForObservers()
    override fun showLoading() = super<IBaseWidgetFragment>.showLoading()
    override fun getFragmentLayoutId(): Int = super<IBaseWidgetFragment>.getFragmentLayoutId()
    override fun getFragmentMainListId(): Int = super<IBaseWidgetFragment>.getFragmentMainListId()

    /**
     * Builds the adapter from the host activity with a new MyMapperContext. The activity!! call
     * throws if the fragment is not attached when this runs.
     */
    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter = MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())

    /**
     * Both parents define onDestroyView, so Kotlin needs the explicit super<...> qualifiers. The
     * interface's cleanup runs first, then Fragment's own.
     */
    override fun onDestroyView() {
        super<IBaseWidgetFragment>.onDestroyView()
        super<BaseFragment>.onDestroyView()
    }

    /**
     * Only the interface builds the view; Fragment's own onCreateView is not called.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super<IBaseWidgetFragment>.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * BaseFragment's version runs first: it registers the fragment with a BaseActivity and calls
     * prepare. The interface's setup runs next, and then prepare is called again, so prepare
     * overrides run twice per call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super<BaseFragment>.onActivityCreated(savedInstanceState)
        super<IBaseWidgetFragment>.onActivityCreated(savedInstanceState)
        prepare(savedInstanceState)
    }
}
