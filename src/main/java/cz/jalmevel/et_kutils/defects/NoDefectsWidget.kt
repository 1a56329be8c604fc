/*
 * Shows a placeholder row in a dynamic widget list, made of a text and an optional icon. bind
 * copies text into the TextView. When iconRes is set, it shows the icon tinted with the primary
 * colour, and otherwise it hides the image view.
 */
package cz.jalmevel.et_kutils.defects

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class NoDefectsWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int
        get() = R.layout.widget_no_defects

    var text: String? = null
    var iconRes: Int? = null
    override var weight: Int? = 1

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.textView).apply {
            // The qualified this is needed because inside apply a bare text would refer to the
            // TextView's own text.
            text = this@NoDefectsWidget.text
        }

        // Both branches set the visibility, so the image state follows only this widget's iconRes
        // and not whatever state the view had before.
        iconRes?.let {
            holder.itemView.findViewById<ImageView>(R.id.imageAppCompatImageView).apply {
                visibility = View.VISIBLE
            }
            holder.itemView.findViewById<ImageView>(R.id.imageAppCompatImageView)
                .setImageDrawable(
                    appContext.getETDrawable(it, appContext.getETColor(R.color.colorPrimary))
                )
        } ?: run {
            holder.itemView.findViewById<ImageView>(R.id.imageAppCompatImageView).apply {
                visibility = View.GONE
            }
        }
    }
}
