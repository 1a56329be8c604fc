/*
 * A row with a delete button that passes the widget itself to a delegate. The id given to the base
 * constructor is a random UUID string created per instance, so each DiffWidget gets its own.
 */
package cz.jalmevel.widgets_sample.widgets

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.widgets_sample.R
import java.util.UUID

class DiffWidget : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(
    -1, UUID.randomUUID().toString() //used ID for deleting of item
) {
    override val viewLayoutId: Int
        get() = R.layout.widget_diff

    override fun bind(holder: DynamicViewHolder) {
        // Captured so that the anonymous listener hands the widget, not itself, to the delegate.
        val widget = this

        val itemView = holder.itemView

        itemView.findViewById<AppCompatImageButton>(R.id.deleteAppCompatImageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                delegate?.deleteItem(widget)
            }

        })
    }

    /**
     * While this is null, clicking delete does nothing.
     */
    var delegate : DiffWidgetDeleage? = null
}
