package cz.jalmevel.et_kutils.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * A TextInputEditText that keeps the watchers it is given, so a recycled row can drop the
 * previous widget's watchers before it gets the next one's.
 */
class TextInputEditTextEternal @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs) {

    private val watchers = mutableListOf<TextWatcher>()

    fun setTextChangedListener(watcher: TextWatcher) {
        watchers.add(watcher)
        addTextChangedListener(watcher)
    }

    fun clearTextChangedListeners() {
        watchers.forEach { removeTextChangedListener(it) }
        watchers.clear()
    }
}
