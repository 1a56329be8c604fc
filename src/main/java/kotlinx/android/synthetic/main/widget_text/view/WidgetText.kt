/* View accessors of layout widget_text, in place of the kotlinx.android.synthetic plugin. */
package kotlinx.android.synthetic.main.widget_text.view

import android.view.View
import android.widget.LinearLayout
import cz.jalmevel.et_kutils.R
import org.sufficientlysecure.htmltextview.HtmlTextView

val View.textView: HtmlTextView get() = findViewById(R.id.textView)
val View.contentLinearLayout: LinearLayout get() = findViewById(R.id.contentLinearLayout)
