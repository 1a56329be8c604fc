/*
 * Binds a grid cell with a title, a thumbnail and a click listener, all taken from public fields
 * that are set before binding. The image comes from a drawable resource or, when imageUrl is set,
 * is loaded by Glide with that resource as placeholder and error image.
 */
package cz.jalmevel.widgets_sample.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.widgets_sample.R

class CountryGridWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int
        get() = R.layout.widged_movie_grid

    override fun bind(holder: DynamicViewHolder) {
        val itemView = holder.itemView

        val v = itemView.findViewById<TextView>(R.id.txt_title)
        v.text = title

        // The drawable resource is applied when imageUrl is null, and stands in while the URL loads
        // or when it fails.
        if (imageUrl == null) {
            itemView.findViewById<ImageView>(R.id.img_thumbnail).setImageResource(imageRes)
        } else {
            Glide.with(itemView).load(imageUrl).placeholder(imageRes).error(imageRes).into(itemView.findViewById<ImageView>(R.id.img_thumbnail))
        }

        // The listener goes on the whole cell, not only on the thumbnail.
        holder.itemView.setOnClickListener(listener)
    }

    var title = "Title"
    var imageUrl : String? = null
    /**
     * Default used both as the image when there is no URL and as the Glide fallback.
     */
    var imageRes : Int = R.drawable.avatar
    /**
     * The default listener does nothing, so the cell handles clicks without reacting until another
     * listener is assigned.
     */
    var listener : View.OnClickListener = object : View.OnClickListener {
        override fun onClick(it: View) {
        }
    }
}
