package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.collapse
import cz.jalmevel.et_kutils.expand
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder

/**
 * The "text" question of a survey: its title, and a text field that a title tap shows or hides.
 */
class TextSurvayWidget(index: Int) : SurvayBaseWidget(index) {
    override val viewLayoutId = R.layout.widget_text_survay
    var text = ""

    override fun bind(holder: DynamicViewHolder) {
        super.bind(holder)
        val view = holder.itemView
        val editText = view.findViewById<EditText>(R.id.editText)
        // The watcher of an earlier bind goes first, so setting this text changes no other widget.
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        editText.setText(text)
        editText.tag = editText.doAfterTextChanged { text = it?.toString() ?: "" }
        editText.visibility = if (expanded) View.VISIBLE else View.GONE
        view.findViewById<LinearLayout>(R.id.titleLinearLayout).setOnClickListener {
            expanded = !expanded
            if (expanded) editText.expand() else editText.collapse()
        }
    }

    override fun setResult(json: String) {
        text = json
    }
}
