/*
 * Converts HTML to a Spannable in which links become clickable, and installs it on a TextView. The
 * links come both from anchors in the HTML and from plain web or e-mail addresses that Linkify
 * finds. linkifyHtml does the span work, and linkifyTextViewEmails applies it with a fixed mask.
 */
package cz.jalmevel.et_kutils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import cz.jalmevel.et_kutils.html.HtmlExtended

class TextWidgetUtils {
    companion object {


        fun linkifyHtml(html:String, linkifyMask:Int, toolbarColor : Int, fnc: ((String, Int)->Boolean)?=null): Spannable {
            val text = SpannableStringBuilder(HtmlExtended.fromHtml(html))
            // Anchor spans are read from text before Linkify runs, because buffer loses them.
            // Their start and end still match buffer, which is built from text.
            val currentSpans = text.getSpans(0, text.length, URLSpan::class.java)
            val buffer = SpannableString(text)
            // Plain web and e-mail addresses get links too; this drops the HTML's URLSpans from
            // buffer, and the loop below puts them back.
            Linkify.addLinks(buffer, linkifyMask)

            for (span in currentSpans) {
                val end = text.getSpanEnd(span)
                val start = text.getSpanStart(span)
                buffer.removeSpan(span)
                // Each anchor comes back as a SafeURLSpan that carries the toolbar colour and the
                // optional callback.
                buffer.setSpan(SafeURLSpan(span.url, toolbarColor, fnc), start, end, 0)
            }
            return buffer
        }


        fun linkifyTextViewEmails(tv: TextView, text: String, toolbarColor : Int, fnc: ((String, Int)->Boolean)?=null) {
            tv.text = linkifyHtml(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES, toolbarColor, fnc )
            tv.linksClickable = true
            // Without LinkMovementMethod, taps would not reach the link spans.
            tv.movementMethod = LinkMovementMethod.getInstance()
        }


    }
}
