package cz.jalmevel.et_kutils.html;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

import java.util.Arrays;
import java.util.Stack;

/**
 * The list tags: items of ul get a bullet, items of ol their number, each on its own line and
 * indented by the depth of the list. From API 24 Html handles ul and li itself (li as a
 * BulletSpan) and hands only ol here: its items' bullets are then turned into numbers.
 */
public class ListTagHandler implements Html.TagHandler {

    /** One entry per open list: -1 for ul, else the number of the last item of the ol. */
    private final Stack<Integer> lists = new Stack<>();
    /** Where each open ol starts in the output. */
    private final Stack<Integer> olStarts = new Stack<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul")) {
            if (opening) lists.push(-1); else if (!lists.isEmpty()) lists.pop();
            newLine(output);
        } else if (tag.equalsIgnoreCase("ol")) {
            if (opening) {
                lists.push(0);
                olStarts.push(output.length());
            } else {
                if (!lists.isEmpty()) lists.pop();
                if (!olStarts.isEmpty()) numberBullets(output, olStarts.pop());
            }
            newLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                newLine(output);
                for (int i = 1; i < lists.size(); i++) output.append("    ");
                if (lists.isEmpty() || lists.peek() < 0) {
                    output.append("• ");
                } else {
                    int number = lists.pop() + 1;
                    lists.push(number);
                    output.append(String.valueOf(number)).append(". ");
                }
            } else {
                newLine(output);
            }
        }
    }

    private static void numberBullets(Editable output, int start) {
        BulletSpan[] bullets = output.getSpans(start, output.length(), BulletSpan.class);
        Arrays.sort(bullets, (a, b) -> output.getSpanStart(a) - output.getSpanStart(b));
        for (int i = bullets.length - 1; i >= 0; i--) {
            int at = output.getSpanStart(bullets[i]);
            output.removeSpan(bullets[i]);
            output.insert(at, (i + 1) + ". ");
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
