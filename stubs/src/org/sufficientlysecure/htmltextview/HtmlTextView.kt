/*
 * Stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview), which no registry
 * here serves: a TextView that shows HTML through Android's Html, with images from an ImageGetter.
 */
package org.sufficientlysecure.htmltextview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cz.jalmevel.et_kutils.html.ListTagHandler

open class HtmlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setHtml(html: String, imageGetter: Html.ImageGetter?) {
        text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, ListTagHandler())
    }
}

/**
 * Loads the images of the HTML from the app's assets, sized to their own bounds.
 */
class HtmlAssetsImageGetter(private val textView: HtmlTextView) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable? = try {
        textView.context.assets.open(source).use { Drawable.createFromStream(it, source) }
            ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    } catch (e: java.io.IOException) {
        null
    }
}
