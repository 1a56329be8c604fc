package cz.jalmevel.et_kutils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import cz.jalmevel.et_kutils.html.HtmlExtended
import java.text.Normalizer

class StringUtils {

    companion object {
        /**
         * Odstrani z predaneho stringu diakritiku a jine neplatne znaky, tak aby se mohl pouzit jako soubor, nazev etc..
         */
        fun normalize(value: String, pattern: String = "[^a-zA-Z0-9_]"): String {

            // NFD splits accented letters into a base letter plus combining marks, which the
            // pattern then removes. Example: "Čáp 1.txt" becomes "Cap1txt".
            return Normalizer
                    .normalize(value, Normalizer.Form.NFD) // Nomrlalizace na NFD strukturu
                    .replace(pattern.toRegex(), "")
        }

        /**
         * Zalinkifikuje predany text a spoji to s klasickou metodou pro preklad HTML
         */
        fun linkifyHtml(html: String, linkifyMask : Int, toolbarColor: Int): Spannable {

            // Convert normal HTML into Spannable
            val text = SpannableStringBuilder(HtmlExtended.fromHtml(html))

            // Puvodni URL odkazy z HTML
            val currentSpans = text.getSpans(0, text.length, URLSpan::class.java)

            // Linkify.addLinks drops the URLSpans already in buffer, which is why they were read
            // from text first.
            val buffer = SpannableString(text)
            // Linkify.addLinks() in the same way as Html.fromHtml()

            Linkify.addLinks(buffer, linkifyMask)
            // Add spans from original styled text (assumes no changes!)
            for (span in currentSpans) {
                val end = text.getSpanEnd(span)
                val start = text.getSpanStart(span)
                // Offsets from text fit buffer because both hold the same characters. Links found
                // by Linkify stay plain URLSpan.
                buffer.setSpan(SafeURLSpan(span.url, toolbarColor), start, end, 0)
            }


            return buffer
        }

        /**
         * Zalinkifikuje zadany text ve znacce TextView
         */
        fun linkifyTextViewEmails(tv: TextView, text: String, toolbarColor : Int) {
            tv.text = linkifyHtml(text, Linkify.EMAIL_ADDRESSES or Linkify.WEB_URLS, toolbarColor)
            tv.setLinksClickable(true)
            // Without LinkMovementMethod, the spans get no clicks.
            tv.movementMethod = LinkMovementMethod.getInstance()
        }

    }


}
