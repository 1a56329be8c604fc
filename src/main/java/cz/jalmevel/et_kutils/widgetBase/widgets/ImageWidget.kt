/*
 * Binds one image, with an optional caption strip, into the views of the widget_image layout.
 * Callers set the public fields first, and bind reads them each time a holder is bound. Most
 * branches set both the shown and the hidden state of a view, so a reused holder does not keep the
 * previous item's caption or click target. The image is loaded either from drawableRes through
 * GlideUtils, together with the progress bar, or from url through GlideApp, with a placeholder for
 * loading and failure.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.GlideUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.etColor
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.visible

open class ImageWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var url: String = ""
    var drawableRes: Int? = null

    /**
     * Both values go straight into the photo's layout params, so they are raw pixels or layout
     * constants such as MATCH_PARENT; the height defaults to 200 px.
     */
    var heightPx = 200
    var widthPx = LinearLayout.LayoutParams.MATCH_PARENT

    var maxWidthPx: Int? = null

    var maxPixelRatio: Int? = null

    var backgroundColorRes: Int? = null

    var typeface: Typeface? = null

    // ###### photo text
    var text: String = ""

    var textAligment: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    var gravity: Int = Gravity.LEFT

    var textAllCaps: Boolean = false

    /**
     * Kept in pixels because bind applies it with COMPLEX_UNIT_PX.
     */
    var textSizePx = getDp(18f)

    var textColorRes = R.color.white

    var textBackgroundColorRes = R.color.colorAccent

    // ###### photo text end

    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    var linkColor = R.color.white

    override val viewLayoutId: Int get() = R.layout.widget_image

    /**
     * When called through bindView this runs after bindDefault, so a non-null backgroundColorRes
     * replaces the background that bindDefault set from bgColorRes.
     */
    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val itemView = holder.itemView

        itemView.findViewById<ImageView>(R.id.photo).scaleType = scaleType
        itemView.findViewById<ImageView>(R.id.photo).layoutParams.height = heightPx
        itemView.findViewById<ImageView>(R.id.photo).layoutParams.width = widthPx

        // A null maxWidthPx leaves the photo's current maxWidth untouched, including a value set
        // while binding an earlier item in the same holder.
        if (maxWidthPx != null) itemView.findViewById<ImageView>(R.id.photo).maxWidth = maxWidthPx!!

        if (backgroundColorRes != null) {
            itemView.setBackgroundColor(itemView.etColor(backgroundColorRes!!))
        }

        // drawableRes takes precedence: when it is set, url is ignored.
        if (drawableRes != null) {
            GlideUtils.load(drawableRes!!, itemView.findViewById(R.id.photo), itemView.findViewById(R.id.photoProgressBar), holder.itemView.context.applicationContext, true)
        } else {
            GlideApp.with(appContext).load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fallback(R.drawable.placeholder)
                .into(itemView.findViewById(R.id.photo))

            // In the url branch the progress bar is hidden at once rather than handed to the
            // loader.
            itemView.findViewById<ProgressBar>(R.id.photoProgressBar).visible(false)
        }

        // Empty text hides the strip with GONE, so it takes no space; otherwise every caption
        // property is reapplied, and colour and background resolve through the application
        // context.
        if (text.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.subtitleTextView).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.subtitleTextView).text = text
            itemView.findViewById<TextView>(R.id.subtitleTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
            itemView.findViewById<TextView>(R.id.subtitleTextView).gravity = textAligment
            itemView.findViewById<TextView>(R.id.subtitleTextView).setTextColor(getETColor(holder.itemView.context.applicationContext, textColorRes))
            itemView.findViewById<TextView>(R.id.subtitleTextView).background = getETDrawable(holder.itemView.context.applicationContext, textBackgroundColorRes)
        } else {
            itemView.findViewById<TextView>(R.id.subtitleTextView).visibility = View.GONE
        }

        // The click target here is contentLinearLayout; bindDefault separately puts the same
        // listener on the whole itemView.
        if (onClickListener != null) {
            itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = true
            itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(onClickListener)
        } else {
            itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = false
            itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(null)
        }
    }
}
