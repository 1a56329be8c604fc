/*
 * Renders one row of styled text, as either HTML or plain text. bindDefault sets only the text
 * colour, while bind applies the background, alignment, size, content, line spacing, fonts, link
 * colour, caps, click handling and side drawables on every call. Text goes through the HTML
 * renderer only when it contains both angle brackets or both of their escaped forms, and in that
 * case its links are made tappable. A private helper merges the links parsed from HTML with links
 * found by auto-detection.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.html.HtmlExtended
import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

open class TextWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

	override val viewLayoutId = R.layout.widget_text
	var text = ""
	open var gravity: Int = Gravity.LEFT
	/**
	 * Already in pixels, so bind applies it with COMPLEX_UNIT_PX to avoid scaling it a second
	 * time.
	 */
	var textSizePx: Float = getDp(14f)
	var textColorRes : Int? = null
	/**
	 * Holds a colour value passed straight to setBackgroundColor, whereas textColorRes and
	 * linkColor hold resource ids that are resolved later.
	 */
	var backgroundColor: Int = getETColor(getAppContext(), R.color.transparent)
	var drawableRight: Int? = null
	var drawableRightColorRes: Int = R.color.black
	var drawableLeft: Int? = null
	var drawableLeftColorRes: Int = R.color.black
	var linkColor: Int? = null
	var fontRes: Int? = null
	var typeface: Int? = null
	/**
	 * When null, the view keeps its own spacing; otherwise bind passes zero extra spacing together
	 * with this multiplier.
	 */
	var linespacingMultiplier : Float ?= null
	var textAllCaps: Boolean = false

	override fun bindDefault(holder: MyDynamicWidget.DynamicViewHolder) {
		super.bindDefault(holder)
		val itemView = holder.itemView

		// Falls back to Defaults.textColor when textColorRes is null.
		itemView.findViewById<HtmlTextView>(R.id.textView)
			.setTextColor(
				AppCompatResources.getColorStateList(
					itemView.context.applicationContext,
					textColorRes ?: Defaults.textColor
				)
			)
	}

	override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
		val itemView = holder.itemView

		itemView.setBackgroundColor(backgroundColor)

		itemView.findViewById<HtmlTextView>(R.id.textView).gravity = gravity

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// "lnum" asks the font for lining figures, and fontFeatureSettings exists only from
			// Lollipop on.
			itemView.findViewById<HtmlTextView>(R.id.textView).fontFeatureSettings = "lnum"
		}

		itemView.findViewById<HtmlTextView>(R.id.textView)
			.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)

		// For example, "a < b" has no ">" and stays plain text, while "<b>x</b>" or "&lt;p&gt;" is
		// rendered as HTML, with images loaded through HtmlAssetsImageGetter.
		if (text.isNotEmpty() && ((text.contains("<") && text.contains(">")) || (text.contains("&lt;") && text.contains(
				"&gt;"
			)))
		) {
			itemView.findViewById<HtmlTextView>(R.id.textView).setHtml(
				text,
				HtmlAssetsImageGetter(itemView.findViewById<HtmlTextView>(R.id.textView))
			)

			itemView.findViewById<HtmlTextView>(R.id.textView).setLinksClickable(true)

			// Taps on link spans only open links when LinkMovementMethod handles the touches;
			// setLinksClickable alone is not enough.
			itemView.findViewById<HtmlTextView>(R.id.textView).movementMethod =
				LinkMovementMethod.getInstance()
		} else {
			itemView.findViewById<HtmlTextView>(R.id.textView).text = text
		}

		linespacingMultiplier?.let {
			itemView.findViewById<HtmlTextView>(R.id.textView).setLineSpacing(0.0f, it)
		}

		fontRes?.let {
			itemView.findViewById<HtmlTextView>(R.id.textView).typeface = ResourcesCompat.getFont(
				itemView.context,
				it
			)
		}

		// Reuses the current typeface, which may be the one fontRes set just above, and applies
		// this style on top of it, so the two steps must stay in this order.
		typeface?.let {
			itemView.findViewById<HtmlTextView>(R.id.textView).setTypeface(
				itemView.findViewById<HtmlTextView>(R.id.textView).typeface, it
			)
		}

		linkColor?.let {
			itemView.findViewById<HtmlTextView>(R.id.textView).setLinkTextColor(
				getETColor(
					getAppContext(),
					it
				)
			)
		}

		itemView.findViewById<HtmlTextView>(R.id.textView).setAllCaps(textAllCaps)

		//CLICKS
		if (onClickListener != null) {
			// Both branches set clickability and the listener, so a view bound earlier with a
			// listener does not keep it.
			itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = true
			itemView.findViewById<LinearLayout>(R.id.contentLinearLayout)
				.setOnClickListener(onClickListener)
		} else {
			itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = false
			itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(null)
		}

		VectorUtils.setCompoundDrawablesWithIntrinsicBounds(
			itemView.context,
			itemView.findViewById(
				R.id.textView
			),
			drawableLeft,
			drawableLeftColorRes,
			drawableRight,
			drawableRightColorRes
		)
	}

	/**
	 * Linkify.addLinks drops any URLSpans already in its text, so the HTML's own spans are saved
	 * first and then reattached to the copy at their original start and end positions after
	 * auto-detection.
	 */
	private fun linkifyHtml(html: String, linkifyMask: Int): Spannable? {
		// Keeps the links from the HTML while adding auto-detected ones
		val text = SpannableStringBuilder(HtmlExtended.fromHtml(html))
		val currentSpans =
			text.getSpans(0, text.length, URLSpan::class.java)
		val buffer = SpannableString(text)
		Linkify.addLinks(buffer, linkifyMask)
		for (span in currentSpans) {
			val end = text.getSpanEnd(span)
			val start = text.getSpanStart(span)
			buffer.setSpan(span, start, end, 0)
		}
		return buffer
	}
}
