/* View accessors of layout widget_edit_text, in place of the kotlinx.android.synthetic plugin. */
package kotlinx.android.synthetic.main.widget_edit_text.view

import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.TextInputEditTextEternal

val View.textInputEditText: TextInputEditTextEternal get() = findViewById(R.id.textInputEditText)
val View.textInputLayout: TextInputLayout get() = findViewById(R.id.textInputLayout)
val View.button: Button get() = findViewById(R.id.button)
