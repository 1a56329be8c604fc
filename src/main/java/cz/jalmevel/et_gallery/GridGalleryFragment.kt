/*
 * Hosts a widget list laid out as a grid. The widget-fragment interface builds the view and its
 * recycler, and this class supplies the adapter, a grid layout manager and equal spacing around
 * each cell. Both Fragment and the interface define the lifecycle callbacks, so each override
 * calls both of them in a fixed order.
 */
package cz.jalmevel.et_gallery

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.SwipeAndDragHelper

/**
 * Shows photos as a grid of spanCount columns with padding around each cell, through the dynamic
 * widget list: a subclass loads photos and gives the adapter its widgets.
 */
open class GridGalleryFragment : Fragment(), IBaseWidgetFragment {
    override var recyclerView: IndexFastScrollRecyclerView? = null
    override var layoutManager: RecyclerView.LayoutManager? = null
    override var adapter: MyDynamicWidgetRecyclerAdapter? = null
    override var progressBarFrameLayout: FrameLayout? = null
    override var containerCoordinatorLayout: CoordinatorLayout? = null
    override var dataLoaded = false
    override var showAlphabetScroller = false
    override var rootView: View? = null
    override var withRefresh = false
    override var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null
    override var swipeAndDragHelperType: SwipeAndDragHelper.Type? = null
    override var isObserverSet = false

    val photos = ArrayList<PhotoPagerFragment.Photo>()
    var spanCount = 3
    var padding = 0

    override fun createAdapter() = MyDynamicWidgetRecyclerAdapter(requireActivity(), MyMapperContext())

    override fun initAdditional() {
        // spanCount is read only when this layout manager is built, so a change to it needs a new
        // manager.
        layoutManager = GridLayoutManager(requireContext(), spanCount)
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // padding is read each time offsets are computed and applied on all four sides.
                // Neighbouring cells therefore sit 2 × padding apart: padding 8 gives 16 px
                // between cells and 8 px at the edges.
                outRect.set(padding, padding, padding, padding)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super<IBaseWidgetFragment>.onCreateView(inflater, container, savedInstanceState)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Fragment's own callback runs first, then the interface's.
        super<Fragment>.onActivityCreated(savedInstanceState)
        super<IBaseWidgetFragment>.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        // Teardown runs in the reverse order: the interface's cleanup runs before Fragment's.
        super<IBaseWidgetFragment>.onDestroyView()
        super<Fragment>.onDestroyView()
    }
}
