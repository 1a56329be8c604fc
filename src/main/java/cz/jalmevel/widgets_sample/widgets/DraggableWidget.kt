/*
 * A text widget whose row starts a drag through the given ItemTouchHelper the moment a finger goes
 * down on it, after the base class has done its own binding.
 */
package cz.jalmevel.widgets_sample.widgets

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget

class DraggableWidget: TextWidget(){

    override fun bindItemTouchHelper(holder: MyDynamicWidget.DynamicViewHolder, touchHelper: ItemTouchHelper?) {
        super.bindItemTouchHelper(holder, touchHelper)

        val itemView: View = holder.itemView

        // Dragging starts as soon as the item is pressed
        itemView.setOnTouchListener { v, event ->
            if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchHelper?.startDrag(holder)
            }
            // Returning false leaves the touch unconsumed, so the view's usual touch handling
            // still runs.
            false
        }
    }
}
