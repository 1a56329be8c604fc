/* View accessors of layout widget_checkbox_survay, in place of the kotlinx.android.synthetic plugin. */
package kotlinx.android.synthetic.main.widget_checkbox_survay.view

import android.view.View
import android.widget.LinearLayout
import cz.jalmevel.et_kutils.R

val View.checkBoxLinearLayout: LinearLayout get() = findViewById(R.id.checkBoxLinearLayout)
val View.titleLinearLayout: LinearLayout get() = findViewById(R.id.titleLinearLayout)
