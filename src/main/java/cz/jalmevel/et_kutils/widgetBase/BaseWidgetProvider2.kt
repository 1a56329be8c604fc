/*
 * Provides a base for a screen that shows widgets in a RecyclerView, which a subclass completes by
 * supplying the adapter through createAdapter. onCreateView inflates the layout once and fills
 * each view, adapter and layout-manager field only while it is still null, so later calls reuse
 * them. After that, onActivityCreated pushes observer values, registers observers once and then
 * loads data. While all rows fit on screen, a layout listener stretches the rows that carry a
 * weight so together they fill the list's free height.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView

import kotlin.math.roundToInt

abstract class BaseWidgetProvider2 : IBaseWidgetFragment {

    override var recyclerView: IndexFastScrollRecyclerView? = null
    override var layoutManager: RecyclerView.LayoutManager? = null
    override var adapter: MyDynamicWidgetRecyclerAdapter? = null
    override var containerCoordinatorLayout: CoordinatorLayout? = null
    override var progressBarFrameLayout: FrameLayout? = null
    override var dataLoaded = false
    override var showAlphabetScroller = false
    override var isObserverSet = false
    override var withRefresh = false
    override var rootView: View? = null
    override var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null
    override var swipeAndDragHelperType: SwipeAndDragHelper.Type? = null

    var scrollable: Boolean = true

    override fun initAdditional() {}

    /**
     * Recomputed on each layout pass as the part of scrollBarHeight that exceeds the action bar
     * height, e.g. 200 against 168 gives 32, which is taken off the usable list height.
     */
    private var scrollBarHeightOverToolbar = 0

    var scrollBarHeight = 0



    override fun initWeightSystem() {
        // The listener stays registered, so it runs again on each global layout pass, including
        // passes caused by the heights it sets itself.
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {



            override fun onGlobalLayout() {

                // Null when the adapter is not a MyDynamicWidgetRecyclerAdapter, in which case
                // both weight loops below do nothing.
                var model = (recyclerView?.adapter as? MyDynamicWidgetRecyclerAdapter)?.model

                // Resolved from the application theme; getDimension falls back to 0 when the
                // attribute is missing.
                val actionBarSize =
                    appContext.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                        .getDimension(0, 0f)

                scrollBarHeightOverToolbar =
                    if (scrollBarHeight > actionBarSize.roundToInt()) scrollBarHeight - actionBarSize.roundToInt() else 0

                //pokud se items nevejdou na obrazovku zaroven s actionBar
                val recyclerViewHeight = (recyclerView?.height ?: 0) - scrollBarHeightOverToolbar
                var recyclerViewChildrenSum = 0
                // The range includes childCount, where getChildAt gives null, which counts as 0.
                for (i in 0..recyclerView?.childCount!!) {
                    recyclerViewChildrenSum += recyclerView?.getChildAt(i)?.height ?: 0
                }

                // Nested scrolling is switched on only when the rows fill or overflow the list.
                recyclerView?.let { it.isNestedScrollingEnabled = recyclerViewChildrenSum >= recyclerViewHeight }

                //pokud se itemy nevejdou na obrazovku, o zadnem weight system se nebavime
                if (recyclerViewChildrenSum >= recyclerViewHeight) return
                var totalWeight = 0
                var totalHeightToStretch = 0

                // The pool is the current height of every weighted row plus the free space, e.g.
                // weighted rows of 100 and 50 with 250 free give 400. Each model position idx is
                // paired with the child view at the same index.
                model?.forEachIndexed { idx, widget ->
                    widget.weight?.let { w ->
                        totalWeight += w
                        totalHeightToStretch += (recyclerView?.getChildAt(idx)?.height ?: 0)
                    }
                }
                totalHeightToStretch += recyclerViewHeight - recyclerViewChildrenSum

                // Weights 1 and 3 over a 400 px pool give 100 px and 300 px. Each height runs
                // between whole-pixel boundaries, so the heights fill the pool and the layout settles.
                var weightBefore = 0
                model?.forEachIndexed { idx, widget ->
                    widget.weight?.let { w ->
                        val top = totalHeightToStretch * weightBefore / totalWeight
                        weightBefore += w
                        val height = totalHeightToStretch * weightBefore / totalWeight - top
                        recyclerView?.getChildAt(idx)?.let {
                            it.layoutParams.height = height

                            // minimumHeight is set as well, so the row measures at least the
                            // computed height.
                            it.minimumHeight = height
                        }
                    }
                }
            }

        })
    }

    override fun getFragmentMainListId(): Int {
        return R.id.fragmentDynamicBaseRecyclerView
    }

    override fun getFragmentLayoutId(): Int {
        // withRefresh has to be set before the first onCreateView, because the layout is inflated
        // only once.
        return if (withRefresh) R.layout.refresh_dynamic_base_fragment else R.layout.my_dynamic_base_fragment
    }

    abstract override fun createAdapter(): MyDynamicWidgetRecyclerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            // Inflated only on the first call; later calls return the same root view.
            rootView = inflater.inflate(getFragmentLayoutId(), container, false)!!
        }
        if (containerCoordinatorLayout == null) containerCoordinatorLayout =
            rootView?.findViewById(R.id.containerCoordinatorLayout)
        if (recyclerView == null) recyclerView =
            rootView?.findViewById(getFragmentMainListId())
        if (progressBarFrameLayout == null) progressBarFrameLayout =
            rootView?.findViewById(R.id.fl_loading)
        if (adapter == null) {
            adapter = createAdapter()
            recyclerView?.adapter = adapter
        }
        // initAdditional runs before the default LinearLayoutManager is made, so a subclass can
        // assign its own layoutManager there; the weight listener is registered in the same block.
        if (layoutManager == null) {
            initAdditional()
            initWeightSystem()
            if (layoutManager == null) layoutManager =
                LinearLayoutManager(rootView?.context)
            recyclerView?.layoutManager = layoutManager
        }

        // The adapter must implement SwipeAndDragHelperDelegate or the cast throws. The helper
        // takes the adapter as its delegate, while the adapter's own delegate field gets this
        // class's delegate. This block runs on every onCreateView call and attaches a new
        // ItemTouchHelper each time.
        if (swipeAndDragHelperType != null) {
            val swipeAndDragHelper =
                SwipeAndDragHelper(
                    adapter!! as SwipeAndDragHelper.SwipeAndDragHelperDelegate,
                    swipeAndDragHelperType!!,
                )
            adapter!!.swipeAndDragHelperDelegate = this.swipeAndDragHelperDelegate
            val touchHelper =
                ItemTouchHelper(swipeAndDragHelper)
            adapter?.touchHelper = touchHelper
            touchHelper.attachToRecyclerView(recyclerView)
        }

        if (showAlphabetScroller) {
            recyclerView?.setAplphabetScroller()
        }

        if(withRefresh){
            // A pull gesture calls reload, which does nothing here unless a subclass overrides it.
            rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    reload()
                }
            })
        }

        return rootView
    }

    /**
     * Observer values are set first, observers are registered only once across calls, and loading
     * starts last.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setValueForObservers()
        if (!isObserverSet) {
            isObserverSet = true
            setObservers()
        }

        loadData()
    }

    override fun setValueForObservers() {
    }

    override fun setObservers() {

    }

    override fun loadData() {}

    override fun onDestroyView() {}

    override fun reload() {

    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {

    }

    /**
     * The loading view is looked up inside containerCoordinatorLayout, so nothing changes when
     * that field is null.
     */
    override fun showLoading() {
        containerCoordinatorLayout?.findViewById<View>(R.id.fl_loading)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        containerCoordinatorLayout?.findViewById<View>(R.id.fl_loading)?.visibility = View.GONE
    }
}
