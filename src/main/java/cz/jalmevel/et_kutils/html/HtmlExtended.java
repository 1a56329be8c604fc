/*
 * Strips image and paragraph tags from an HTML string with regular expressions, turns it into
 * styled text through Android's Html parser with a list tag handler, and trims surrounding
 * whitespace.
 */
package cz.jalmevel.et_kutils.html;

import android.text.Html;

public class HtmlExtended {

    private String html;
    Html.TagHandler tagHandler;

    public HtmlExtended(String html) {
        this.html = html;

        // Drop images and paragraph tags; paragraph ends become line breaks
        this.html = this.html.replaceAll("<img.+?/(img)*>", "");
        this.html = this.html.replaceAll("<p.*?>", "");
        this.html = this.html.replaceAll("</p>", "<br/>");


        tagHandler = new ListTagHandler();
    }

    public CharSequence getSpanned() {
        return trim(Html.fromHtml(html, null, tagHandler));
    }

    public static CharSequence fromHtml(String html) {
        return new HtmlExtended(html).getSpanned();
    }

    /**
     * Returns a sub-sequence, so spans survive; "  hi \n" gives start 2 and end 4, i.e. "hi", and
     * all-whitespace input yields an empty sequence.
     */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

}
