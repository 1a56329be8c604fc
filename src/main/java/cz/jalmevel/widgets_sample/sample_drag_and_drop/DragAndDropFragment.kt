/*
 * Shows eleven draggable widgets and reports each completed drag with a toast giving the old and
 * new positions. initAdditional sets this fragment as the swipe-and-drag delegate and selects the
 * DRAG type, so moves arrive in onViewMoved. onViewSwiped is left empty.
 */
package cz.jalmevel.widgets_sample.sample_drag_and_drop

import android.widget.Toast
import cz.jalmevel.et_kutils.widgetBase.SwipeAndDragHelper
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.widgets.DraggableWidget
import cz.jalmevel.widgets_sample.widgets.W

class DragAndDropFragment: BaseDynamicWidgetFragment(), SwipeAndDragHelper.SwipeAndDragHelperDelegate {

    companion object {

        /**
         * Unlike the other sample fragments, this one sets no arguments bundle.
         */
        fun newInstance(): DragAndDropFragment {

            val f = DragAndDropFragment()
            return f
        }
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        // A toast needs a context, so the move goes unreported if the fragment is detached.
        context?.let {
            val toast = Toast.makeText(it, "posunuto z pozice $oldPosition na $newPosition", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onViewSwiped(position: Int) {
    }

    override fun initAdditional() {
        super.initAdditional()
        swipeAndDragHelperDelegate = this
        swipeAndDragHelperType = SwipeAndDragHelper.Type.DRAG
    }

    override fun loadData() {
        super.loadData()
        val list = ArrayList<DraggableWidget>()
        (0..10).forEach {
            list.add(W.dragableWidget(it.toString()))
        }
        showData(list)
    }

    fun showData(list: ArrayList<DraggableWidget>) {
        val model = cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel()

        model.addAll(list)

        // If adapter is null, the model is built but never displayed.
        adapter?.updateData(model)
    }

}
