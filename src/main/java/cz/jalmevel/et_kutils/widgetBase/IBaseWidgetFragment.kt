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
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView

/**
 * Implementers hold all state declared here; onCreateView reuses any view, adapter or layout
 * manager that is already set instead of creating it again.
 */
interface IBaseWidgetFragment {

    /** State **/
    var isObserverSet:Boolean
    var dataLoaded:Boolean

    /** Optional func for reload models **/
    fun reload() { }

    /** Fragment root view **/
    var rootView: View?

    /** Root view fragment for loading **/
    var containerCoordinatorLayout: CoordinatorLayout?

    /** Progress bar fragment **/
    var progressBarFrameLayout: FrameLayout?


    var swipeAndDragHelperType: SwipeAndDragHelper.Type?
    var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate?
    var showAlphabetScroller: Boolean
    /** Main view for rendering **/
    var recyclerView: IndexFastScrollRecyclerView?
    var adapter: MyDynamicWidgetRecyclerAdapter?
    var layoutManager: RecyclerView.LayoutManager?

    /** Property pokud true zobrazuje se header pro refresh **/
    var withRefresh: Boolean

    /** Funk create adapter. When you have others requirement with initialization Adapter. That you have possible override this funk**/
    fun createAdapter(): MyDynamicWidgetRecyclerAdapter

    /** Func init addintional value for Adapter. Override this func when you want some extra values**/
    fun initAdditional(){ }

    /** Which layout will be loaded **/
    fun getFragmentLayoutId(): Int {
       return when {
            // Only the refresh layout contains swipeRefreshLayout, which onCreateView looks up
            // when withRefresh is true.
            withRefresh -> R.layout.refresh_dynamic_base_fragment
            else -> R.layout.my_dynamic_base_fragment
        }
    }

    /** Func which init after recyclerAdapter should be created **/
    fun initWeightSystem(){
        // When the content is shorter than the list, weighted widgets are stretched to fill the free space
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object:  ViewTreeObserver.OnGlobalLayoutListener{
            // Runs on every global layout pass of the list.
            override fun onGlobalLayout() {

                val model = (recyclerView?.adapter as? MyDynamicWidgetRecyclerAdapter)?.model
                var recyclerViewHeight = recyclerView?.height
                var recyclerViewContentHeight:Int = 0

                // getChildAt returns null past the last child, which counts as 0 here.
                for (index in 0..recyclerView?.childCount!!){
                    recyclerViewContentHeight += recyclerView?.getChildAt(index)?.height ?: 0
                }

                // Nothing to stretch when the children already fill or overflow the list.
                if(recyclerViewContentHeight >= recyclerViewHeight!!) return // ignore

                var weightSum = 0
                var realHeight = 0
                // Model index is used as child index, so this relies on items being laid out from
                // position 0.
                model?.forEachIndexed { index, widget ->
                    widget.weight?.let {
                        weightSum += it
                        realHeight += recyclerView?.getChildAt(index)?.height ?: 0
                    }
                }

                // Weighted children share their current heights plus the free space. E.g. list
                // 1000, content 600, weighted children 100 (weight 1) and 200 (weight 2):
                // realHeight 700, weightSum 3, new heights 233 and 467.
                realHeight += (recyclerViewHeight - recyclerViewContentHeight)

                var weightBefore = 0
                model?.forEachIndexed { index, widget ->
                    widget.weight?.also {
                        // weightSum is at least one weight here, because this only runs for
                        // widgets that have a weight. Each height runs between whole-pixel
                        // boundaries, so the heights add up to realHeight and the layout settles.
                        val top = realHeight * weightBefore / weightSum
                        weightBefore += it
                        val height = realHeight * weightBefore / weightSum - top
                        recyclerView?.getChildAt(index)?.also {v ->
                            v.layoutParams.height = height
                            v.minimumHeight = height
                        }
                    }
                }
            }



        })

    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, since the returned view is attached by the fragment.
        if (rootView == null) rootView = inflater.inflate(getFragmentLayoutId(), container, false)!!
        if (containerCoordinatorLayout == null) containerCoordinatorLayout = rootView?.findViewById(R.id.containerCoordinatorLayout)
        if (recyclerView == null) recyclerView = rootView?.findViewById(getFragmentMainListId())
        if (progressBarFrameLayout == null) progressBarFrameLayout = rootView?.findViewById(R.id.fl_loading)
        // Listener and extra setup run only with the first adapter, so recreating the view does
        // not register them twice.
        if (adapter == null) {
            adapter = createAdapter()
            recyclerView?.adapter = adapter
            initWeightSystem()
            initAdditional()
        }
        if (layoutManager == null) layoutManager = LinearLayoutManager(rootView?.context)
        recyclerView?.layoutManager = layoutManager

        if (swipeAndDragHelperType != null) {
            // The adapter must implement SwipeAndDragHelperDelegate, otherwise this cast throws.
            val swipeAndDragHelper = SwipeAndDragHelper(adapter!! as SwipeAndDragHelper.SwipeAndDragHelperDelegate, swipeAndDragHelperType!!)
            adapter!!.swipeAndDragHelperDelegate = this.swipeAndDragHelperDelegate
            val touchHelper = ItemTouchHelper(swipeAndDragHelper)
            adapter?.touchHelper = touchHelper
            touchHelper.attachToRecyclerView(recyclerView)
        }

        if (showAlphabetScroller) recyclerView?.setAplphabetScroller()

        if (withRefresh) {
            val swipe = rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipe?.setOnRefreshListener { reload() }
        }

        return rootView
    }

    /** Get id fragment main list id **/
    fun getFragmentMainListId(): Int = R.id.fragmentDynamicBaseRecyclerView

    /** Func is calling before observers set **/
    fun setValueForObservers() { }

    /** For set observers for example livedata. This method is caling after activity created and before loading data **/
    fun setObservers() = Unit

    /** Nutno zavolat ve funkci onActivityCreated **/
    fun onActivityCreated(savedInstanceState: Bundle?){
        // setValueForObservers and loadData run on every call; setObservers runs only while
        // isObserverSet is false.
        setValueForObservers()
        if(!isObserverSet) {
            isObserverSet = true
            setObservers()
        }
        loadData()
    }

    /** Load data in fragment. For example init without network **/
    fun loadData() = Unit

    fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) = Unit

    // MARK: - Progressbar --------------------------------------

    fun showLoading(){
        // Does nothing before onCreateView has found the coordinator layout.
        containerCoordinatorLayout?.findViewById<View>(R.id.fl_loading)?.visibility = View.VISIBLE
    }

    fun hideLoading(){
        containerCoordinatorLayout?.findViewById<View>(R.id.fl_loading)?.visibility = View.GONE
    }

    fun onDestroyView(){
    }
}
