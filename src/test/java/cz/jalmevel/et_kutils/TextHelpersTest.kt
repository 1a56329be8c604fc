/*
 * Checks the text helpers. Phone numbers and e-mail links become clickable spans that start the
 * dialer or a mail app. Web links open a view intent unless a callback takes them. The HTML
 * converter, tag parser and regex helpers must produce the expected text.
 */
package cz.jalmevel.et_kutils

import android.content.Intent
import android.text.style.URLSpan
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import cz.jalmevel.et_html_parser.parser.Tag
import cz.jalmevel.et_html_parser.utils.HtmlParserUtils
import cz.jalmevel.et_kutils.html.HtmlExtended
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Text and links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class TextHelpersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun linkifiedHtmlLinksOpenDialerAndMail() {
        val tv = TextView(app)
        // Phone numbers are first wrapped in anchor tags as HTML, and linkifyTextViewEmails then
        // turns the HTML into URLSpans. The national number gets the +420 prefix in its tel URI.
        TextWidgetUtils.linkifyTextViewEmails(tv, HtmlParserUtils.linkifyPhoneNumbers("Volejte 777 123 456 nebo <a href=\"mailto:a@b.cz\">pište</a>"), 0)
        val spans = (tv.text as android.text.Spanned).getSpans(0, tv.text.length, URLSpan::class.java)
        assertEquals(listOf("tel:+420777123456", "mailto:a@b.cz"), spans.map { it.url })
        assertTrue(spans.all { it is SafeURLSpan })

        // Spans come in text order, so index 0 is the phone link and index 1 the mail link.
        spans[0].onClick(tv)
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+420777123456", dial.dataString)
        spans[1].onClick(tv)
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).nextStartedActivity.action)

        // plain addresses get links too, and a number met twice is linked once in each place
        TextWidgetUtils.linkifyTextViewEmails(tv, HtmlParserUtils.linkifyPhoneNumbers("Pište na info@example.org, viz www.example.org, volejte 777 123 456, znovu 777 123 456"), 0)
        val plain = (tv.text as android.text.Spanned).getSpans(0, tv.text.length, URLSpan::class.java).map { it.url }
        assertTrue(plain.toString(), plain.contains("mailto:info@example.org") && plain.any { it.contains("www.example.org") })
        // The same number twice gives two anchors, one at each place, not one merged link.
        assertEquals(2, Regex("<a ").findAll(HtmlParserUtils.linkifyPhoneNumbers("volejte 777 123 456, znovu 777 123 456")).count())
        // Linking only adds spans; the visible text stays as given.
        assertEquals("Pište na info@example.org, viz www.example.org, volejte 777 123 456, znovu 777 123 456", tv.text.toString())
    }

    @Test
    fun webLinkOpensCustomTabAndCallbackCanTakeIt() {
        SafeURLSpan("www.example.org", 0).onClick(TextView(app))
        val tab = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("http://www.example.org", tab.dataString)

        var taken: String? = null
        // A callback that returns true takes the click, so no activity is started.
        SafeURLSpan("https://x.org", 0) { url, _ -> taken = url; true }.onClick(TextView(app))
        assertEquals("https://x.org", taken)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun htmlExtendedShowsListsAndDropsImagesAndParagraphs() {
        val text = HtmlExtended.fromHtml("<p>Seznam</p><ul><li>a</li><li>b</li></ul><ol><li>x</li><li>y</li></ol><img src=\"i.png\"/>").toString()
        assertTrue(text, text.startsWith("Seznam"))
        assertTrue(text, text.contains("a") && text.contains("b"))
        // Ordered list items are numbered 1. and 2., while unordered items keep their text.
        assertTrue(text, text.contains("1. x") && text.contains("2. y"))
        assertEquals("x", HtmlExtended.trim("  x \n").toString())
        // Images leave no characters behind, and each br tag becomes one newline.
        assertEquals("před\nmezi\npo", HtmlExtended.fromHtml("před<img src=\"a.png\"/><br/>mezi<br/><img src=\"b.png\"/>po").toString())
    }

    @Test
    fun tagsParseCaseInsensitivelyWithReplacements() {
        // Parsing ignores case and maps STRONG to bold and em to italic. Unknown tags give null.
        assertEquals(Tag.bold, Tag.parseTag("STRONG"))
        assertEquals(Tag.italic, Tag.parseTag("em"))
        assertEquals(Tag.div, Tag.parseTag("div"))
        assertNull(Tag.parseTag("blink"))
        assertTrue(Tag.script.isSkipContentTag && Tag.br.isSelfClosing && !Tag.paragraph.isSelfClosing)
    }

    @Test
    fun regexHelpersAndNormalize() {
        // The first entry is the whole match, followed by each group. With no match the list is
        // empty.
        assertEquals(listOf("a1b22", "1", "22"), HtmlParserUtils.getCapturedGroups("xx a1b22", "a(\\d)b(\\d+)"))
        assertEquals(listOf<String>(), HtmlParserUtils.getCapturedGroups("xx", "a(\\d)"))
        assertEquals(listOf("12", "3"), HtmlParserUtils.getMatches("a12b3", "\\d+"))
        assertEquals("<a href=\"tel:00420123456789\">00420 123456789</a>", HtmlParserUtils.linkifyPhoneNumbers("00420 123456789"))
        // normalize drops diacritics, spaces and dots, and keeps letters and digits.
        assertEquals("Cap1txt", "Čáp 1.txt".normalize())
    }
}
