/*
 * Shows one defect as a list row with a title, an optional subtitle and a thumbnail that Glide
 * loads from a local path or from a URL. Callers set the public fields, then bind copies them into
 * the views of the holder it is given. A holder can be bound again after reuse, so each thumbnail
 * branch sets or clears the image, and the subtitle is hidden or shown every time. The request
 * listener hides the spinner when a load finishes, whether it succeeded or failed.
 */
package cz.jalmevel.et_kutils.defects

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/**
 * The id goes to the base class twice: as the number and as its decimal string, so 42 becomes 42
 * and "42".
 */
class DefectWidget(id: Long) : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(id, id.toString()) {
    override val viewLayoutId: Int = R.layout.widget_defect

    var titleText: String	= ""
    /**
     * When this is null, bind leaves the title's current text color as it is and calls
     * setTextColor only for a non-null value.
     */
    var titleTextColor: Int? = null
    var subtitleText: String = ""
    var subtitleTextColor: Int? = null
    /**
     * If both the path and the URL are non-empty, bind loads the path and ignores this URL.
     */
    var thumbnailUrl: String? = null
    var thumbnailPath: String? = null
    /**
     * Applied as left and right padding on both the title and the subtitle, with zero top and
     * bottom padding.
     */
    var paddigBetweenViewsPx: Int = getDp(10)

    /**
     * Replaced on every bind, so it holds the holder from the most recent bind.
     */
    var lastHolder: DynamicViewHolder? = null

    var thumbnail_vertical_margin: Int = getDp(8)
    var list_item_thumbnail_left_margin: Int = getDp(16)
    var icon_vertical_margin: Int = getDp(8)
    var icon_left_margin: Int = getDp(16)
    var paddigBetweenViewsIconPx: Int = getDp(16)

    // hides the progress bar once the bitmap has loaded or failed
    private fun defaultListenerBitmap(progressBar: View) = object : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            progressBar.visible(false)
            // Returning false tells Glide the listener has not handled the result, so Glide still
            // puts the error drawable, or the bitmap in onResourceReady, into the target.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            progressBar.visible(false)
            return false
        }
    }


    override fun bind(holder: DynamicViewHolder) {
        // The base class's default binding runs first, and the fields below are applied over it.
        super.bindDefault(holder)
        lastHolder = holder

        holder.itemView.apply {
            //title text
            findViewById<TextView>(R.id.textTitle).let {
                it.setText(titleText)
                titleTextColor?.let {
                    findViewById<TextView>(R.id.textTitle).setTextColor(it)
                }

                findViewById<TextView>(R.id.textTitle).setPadding(paddigBetweenViewsPx,0,paddigBetweenViewsPx,0)
                findViewById<TextView>(R.id.textSubtitle).setPadding(paddigBetweenViewsPx,0,paddigBetweenViewsPx,0)

                subtitleTextColor?.let {
                    findViewById<TextView>(R.id.textSubtitle).setTextColor(it)
                }
            }

            // hide the thumbnail background
            findViewById<AppCompatImageView>(R.id.imageThumbBg).visible(false)

            // set margins of the thumbnail
            var viewArrTh = findViewById<AppCompatImageView>(R.id.imageThumb)

            val paramsTh = viewArrTh.layoutParams as? ViewGroup.MarginLayoutParams
            // The left margin uses the list-item value (16 by default), while top, right and
            // bottom all use the vertical value (8 by default).
            paramsTh?.setMargins(
                list_item_thumbnail_left_margin,
                thumbnail_vertical_margin,
                thumbnail_vertical_margin,
                thumbnail_vertical_margin
            )
            findViewById<AppCompatImageView>(R.id.imageThumb).layoutParams = paramsTh

            //thumbnail image
            if (!thumbnailPath.isNullOrEmpty()) {
                // The local-path load skips the memory cache, so each bind reads the file again
                // through the disk cache. This branch does not show the spinner itself, so the
                // listener only hides it.
                GlideApp.with(appContext)
                    .asBitmap()
                    .load(thumbnailPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .listener(defaultListenerBitmap(findViewById<ProgressBar>(R.id.progressBar)))
                    .into(findViewById<AppCompatImageView>(R.id.imageThumb))
            } else if (!thumbnailUrl.isNullOrEmpty()) {
                // For a URL, the spinner is made visible before the request starts, and the
                // listener hides it when the load succeeds or fails.
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                GlideApp.with(appContext)
                    .asBitmap()
                    .load(thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .listener(defaultListenerBitmap(findViewById<ProgressBar>(R.id.progressBar)))
                    .into(findViewById<AppCompatImageView>(R.id.imageThumb))
            } else {
                // With no path and no URL, cancel an earlier bind's load and its spinner, and clear
                // the image so a bitmap set by that bind does not stay visible.
                GlideApp.with(appContext).clear(findViewById<AppCompatImageView>(R.id.imageThumb))
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.imageThumb).setImageResource(android.R.color.transparent)
            }

            // subtitle
            if (subtitleText.length > 0) {
                findViewById<TextView>(R.id.textSubtitle).visible(true)
                findViewById<TextView>(R.id.textSubtitle).setText(subtitleText)
            } else {
                findViewById<TextView>(R.id.textSubtitle).visible(false)
            }
        }
    }
}
