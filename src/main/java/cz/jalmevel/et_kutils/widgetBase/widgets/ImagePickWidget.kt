/*
 * A list row that shows a chosen picture and receives the picker's results through
 * ImagePickerCallback. bind draws the current imagePath, or an empty image with a subtitle, and
 * remembers the holder it drew into. onImagesChosen stores the new path, tells the delegate and
 * calls refresh, which rebinds that remembered holder. onViewRecycled forgets the holder, so a
 * later pick only updates the stored path until the row is bound again.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.visible
import kotlinx.android.synthetic.main.widget_pick_image.view.*

class ImagePickWidget(private val context: Context = getAppContext()) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>(),ImagePickerCallback {
    override val viewLayoutId: Int = R.layout.widget_pick_image

    var imagePath: String? = null
    private var lastHolder: MyDynamicWidget.DynamicViewHolder? = null
    var delegate: IImagePickerDelegate? = null
    // A color resource id, turned into a color by getETColor at bind time; null leaves the fill
    // unset.
    var fillColor: Int? = R.color.gray_background
    var btnOnClick: View.OnClickListener? = null

    // Shows the same fixed short toast for any error; errorText is not shown.
    override fun onError(errorText: String) {
        Toast.makeText(context, "Došlo k chybě při výběru fotografie. Opakujte prosím akci a případně kontaktujte vývojáře aplikace.", Toast.LENGTH_SHORT).show()
    }

    override fun onImagesChosen(images: MutableList<ChosenImage>?) {
        // For several images, only the last one's paths are kept. A null or empty list keeps the
        // old imagePath and sends "" as the thumbnail.
        var thumbnailPath = ""
        images?.forEach {
            imagePath = it.originalPath
            thumbnailPath = it.thumbnailPath
        }
        delegate?.photoChanged(imagePath, thumbnailPath)
        refresh()
    }

    fun refresh() {
        lastHolder?.let { this@ImagePickWidget.bind(it) }
    }

    // A recycled view may show another item next, so refresh no longer binds into it.
    override fun onViewRecycled(holder: MyDynamicWidget.DynamicViewHolder) {
        if (lastHolder === holder) lastHolder = null
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bindDefault(holder)

        lastHolder = holder
        holder.itemView.apply {
            imagePath?.let { path ->
                Glide.with(context).load(path).into(this.image)

                this.subtitleTextView.visibility = View.GONE

             } ?: kotlin.run {
                // No image of an earlier item stays, nor does its load.
                Glide.with(context).clear(this.image)
                this.subtitleTextView.visibility = View.VISIBLE
            }
             this.btn.setOnClickListener(this@ImagePickWidget.btnOnClick)
            // With no button listener, both the button and the subtitle are hidden, whatever the
            // image branch set above.
            if (btnOnClick == null) {
                btn.visible(false)
                subtitleTextView.visible(false)
            } else {
                btn.visible(true)
            }

            // Before Lollipop the frame gets a plain background color. From Lollipop on, it gets a
            // GradientDrawable with a corner radius of 10 passed through getDp.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
               fillColor?.let { fillColor ->
                   this.contentFrameLayout.setBackgroundColor(this.context.getETColor(fillColor))
               }
            } else {
               val gd = GradientDrawable()
                fillColor?.let { gd.setColor(this.context.getETColor(it))}
                gd.cornerRadius = 10f.getDp()
                this.contentFrameLayout.background = gd
            }


        }
    }
}
