/*
 * Binds a text row from the widget_text layout, driven by public properties for text, styling,
 * compound drawables and link handling. bindDefault first sets the text color, falling back to
 * Defaults.textColor when textColorRes is null. bind then applies every property to the
 * HtmlTextView and the content LinearLayout each time a holder is bound. Text that looks like HTML
 * goes through TextWidgetUtils.linkifyTextViewEmails with toolbarColor and onLinkClick, and other
 * text is set as it is.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.TextWidgetUtils
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.html.HtmlExtended

import org.sufficientlysecure.htmltextview.HtmlTextView

open class TextWidgetWithChromeTab : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    /** Widget text **/
    var text: String = ""

    /**
     * When true, any non-empty text takes the HTML path in bind whatever it contains, but empty
     * text is still set as plain text.
     */
    open var forceHtml = false

    open var gravity: Int = Gravity.LEFT
    /**
     * Applied with COMPLEX_UNIT_PX, so the value from getDp is used without further scaling.
     */
    var textSizePx = getDp(14f)
    var textColorRes: Int? = null
    var textAllCaps: Boolean = false

    var linkColor: Int? = null

    var fontRes: Int? = null
    /**
     * A style constant passed to setTypeface with the view's current typeface; if fontRes is also
     * set, it is applied afterwards and replaces the typeface.
     */
    var typeface: Int? = null
    var linespacingMultiplier: Float? = null
    var backgroundColorRes: Int? = null

    var drawableRight: Int? = null
    var drawableLeft: Int? = null

    var toolbarColor: Int = Color.WHITE

    var drawableRightColorRes: Int = R.color.black
    var drawableLeftColorRes: Int = R.color.black

    /**
     * Handed to linkifyTextViewEmails only on the HTML path, together with toolbarColor.
     */
    var onLinkClick: ((url: String , colorRes: Int) -> Boolean)? = null

    override val viewLayoutId = R.layout.widget_text

    override fun bindDefault(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bindDefault(holder)
        val v = holder.itemView
        v.findViewById<HtmlTextView>(R.id.textView)
                .setTextColor(AppCompatResources.getColorStateList(v.context.applicationContext, textColorRes ?: Defaults.textColor))
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val v = holder.itemView

        // The background changes only when a resource is set; otherwise the view keeps the
        // background it already has.
        backgroundColorRes?.let {
            v.setBackgroundColor(appContext.getETColor(it))
        }

        val tvText = v.findViewById<HtmlTextView>(R.id.textView)
        tvText.gravity = gravity
        // fontFeatureSettings exists from API 21; "lnum" asks the font for lining numerals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.findViewById<HtmlTextView>(R.id.textView).fontFeatureSettings = "lnum"
        }
        v.findViewById<HtmlTextView>(R.id.textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)

        // Any non-empty text containing both "<" and ">", both escaped brackets, or "&nbsp;" takes
        // the HTML path, so plain text such as "1 < 2 > 0" does too.
        if (text.isNotEmpty() && (forceHtml ||
                        (text.contains("<") && text.contains(">")) ||
                        (text.contains("&lt;") && text.contains("&gt;")) ||
                text.contains("&nbsp;"))) {
            TextWidgetUtils.linkifyTextViewEmails(v.findViewById(R.id.textView), text, toolbarColor, fnc = onLinkClick)
        } else {
            v.findViewById<HtmlTextView>(R.id.textView).text = text
        }

        linespacingMultiplier?.let {
            v.findViewById<HtmlTextView>(R.id.textView).setLineSpacing(0f, it)
        }

        typeface?.let {
            v.findViewById<HtmlTextView>(R.id.textView).setTypeface(v.findViewById<HtmlTextView>(R.id.textView).typeface, it)
        }

        fontRes?.let {
            v.findViewById<HtmlTextView>(R.id.textView).typeface = ResourcesCompat.getFont(v.context, it)
        }

        linkColor?.let { v.findViewById<HtmlTextView>(R.id.textView).setLinkTextColor(it) }
        v.findViewById<HtmlTextView>(R.id.textView).isAllCaps = textAllCaps


        // Both branches set clickability and the listener, so a rebound holder does not keep an
        // earlier widget's click handler.
        if (onClickListener != null) {
            v.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = true
            v.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(onClickListener)
        } else {
            v.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = false
            v.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(null)
        }

        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(holder.itemView.context, v.findViewById(R.id.textView), drawableLeft, drawableLeftColorRes, drawableRight, drawableRightColorRes)
    }

    private fun linkifyHtml(html: String, linkifyMask: Int): Spannable {

        // Links already in the HTML become URLSpans here. They are collected before Linkify runs
        // because addLinks with a mask removes existing URLSpans from the spannable it changes.
        val text = SpannableStringBuilder(HtmlExtended.fromHtml(html))
        val urls = text.getSpans(0, text.length, URLSpan::class.java)
        val ss = SpannableString(text)
        Linkify.addLinks(ss, linkifyMask)

        // Restore the links that were already present in the HTML
        for (span in urls) {
            val end = text.getSpanEnd(span)
            val start = text.getSpanStart(span)
            // Each original span is reattached at its offsets in text, which also fit ss because
            // ss copies the same characters.
            ss.setSpan(span, start, end, 0)
        }

        return ss
    }
}
