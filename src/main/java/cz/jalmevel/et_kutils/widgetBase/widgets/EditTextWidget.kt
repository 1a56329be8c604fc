/*
 * A reusable text-input list row that copies its stored settings onto a text field and its
 * wrapping layout each time it is bound. A watcher attached during bind writes every edit back
 * into textValue and runs the optional validator. It then shows the validator's message on the
 * layout and reports the new text and its validity to the delegate. Because text and error live on
 * the widget, a rebind shows what the user last typed and its last validation result.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.visible
import kotlinx.android.synthetic.main.widget_edit_text.view.*

class EditTextWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_edit_text
    // Updated on every edit by the watcher, so it outlives the view it was typed into.
    var textValue: String? = null
    var hint: String? = null
    var clickable: Boolean = false
    var error: String? = null
    var textChangedDelegate: IEditTextDelegate? = null
    var editable = true
    var inputTypeEditText: Int? = null
    var imeOptionsEditText: Int? = null
    // Returns an error message for the given text; a null or blank result means the text is valid.
    var validator: ((value: String) -> String)? = null
    var colorStateList: ColorStateList? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.apply {
            //set text color
            colorStateList?.let {c ->
                this.textInputEditText.setTextColor(c)
            }
            //edit text
            this.textInputEditText.apply {
                // The new watcher is attached only after setText, so putting the stored text into
                // the field does not run the validator or notify the delegate.
                clearTextChangedListeners()
                setText(textValue)
                inputTypeEditText?.let {this.inputType = it}
                imeOptionsEditText?.let {  this.imeOptions = it }
                setTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (s != null) {
                            textValue = s.toString()
                            // With no validator, errorString is null: isValid is true and the
                            // stored error becomes "". A validator returning "  " also counts as
                            // valid, but that blank string is still shown.
                            val errorString = validator?.invoke(textValue!!)
                            val isValid = errorString.isNullOrBlank()
                            this@EditTextWidget.error = errorString ?: ""
                            holder.itemView.textInputLayout.error = this@EditTextWidget.error
                            textChangedDelegate?.afterTextChanged(textValue!!, isValid)
                        }
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }
                })
            }
            this.textInputLayout.apply {
                isEnabled = editable
                hint = this@EditTextWidget.hint

                // Restores the last validation message, so a rebound row keeps the error it showed
                // before.
                error = this@EditTextWidget.error
            }
            //button
            this.button.visible(clickable)
            // When clickable is false, takeIf yields null, so the button gets no click listener.
            this.button.setOnClickListener(this@EditTextWidget.onClickListener.takeIf { clickable })

        }
    }
}
