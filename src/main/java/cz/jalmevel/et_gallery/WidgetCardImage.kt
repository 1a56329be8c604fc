package cz.jalmevel.et_gallery

import android.view.View
import android.widget.ImageView
import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * A photo as a card of the given height with padding around it; its image view is the shared
 * element of the transition to the photo pager.
 */
class WidgetCardImage : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_card_image
    var url: String? = null
    var height = 0
    var padding = 0
    var sharedElement: View? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val v = holder.itemView
        v.setPadding(padding, padding, padding, padding)
        val image = v.findViewById<ImageView>(R.id.cardImageView)
        image.layoutParams.height = height
        sharedElement = image
        GlideApp.with(image).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image)
        v.setOnClickListener(onClickListener)
    }
}
