/*
 * Binds a titled spinner that lists the values of a sorted map and keeps track of which key is
 * chosen. Each bind either hides the whole view or fills the spinner with the values' strings in
 * key order and moves it to the selected key. Spinner positions are turned back into keys by their
 * index in that same key order, so the rows and the keys must stay aligned. Touches report the
 * current key to the delegate, while a real change of selection updates the key, tells the
 * delegate and then calls onSelected.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.visible
import java.util.TreeMap

class TextPickerWidget<T, U> : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

	override val viewLayoutId = R.layout.widget_text_picker
	/**
	 * TreeMap iterates its keys in ascending order, and that order sets both the adapter rows and
	 * the position-to-key lookup.
	 */
	var texts : TreeMap<T, U>? = null
	var delegate : ITextPickerWidgetDelegate<T>? = null
	var title: String? = null
	var hidden: Boolean = false
	var selectedItem: T? = null
	var onSelected: ((T) -> Unit)? = null

	override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
		val itemView = holder.itemView

		if (hidden) {
			itemView.visible(false)
			return
		}

		if (title.isNullOrEmpty()) {
			itemView.findViewById<TextView>(R.id.titleTextView).visibility = View.GONE
		} else {
			itemView.findViewById<TextView>(R.id.titleTextView).visibility = View.VISIBLE
		}
		itemView.findViewById<TextView>(R.id.titleTextView).text = title

		texts?.run {
			if (selectedItem == null) {
				// With nothing selected, this defaults to the smallest key, or stays null for an
				// empty map.
				selectedItem = texts?.keys?.firstOrNull()
			}

			val dataAdapter: ArrayAdapter<String> = ArrayAdapter(
				itemView.context,
				android.R.layout.simple_spinner_dropdown_item,
				texts?.values
					?.map { it.toString() }
					?.toMutableList()
			)
			itemView.findViewById<Spinner>(R.id.nameSpinner).adapter = dataAdapter

			refreshView(itemView)

			itemView.findViewById<Spinner>(R.id.nameSpinner)
				.setOnTouchListener(object : View.OnTouchListener {
					override fun onTouch(v: View?, event: MotionEvent?): Boolean {
						if (event?.action == MotionEvent.ACTION_UP) {
							selectedItem?.let {
								delegate?.clickedPicker(it)
							}
						}

						// Returning true consumes the touch, so with zero or one row the dropdown
						// never opens.
						return (itemView.findViewById<Spinner>(R.id.nameSpinner).adapter.count > 1).not()
					}
				})

			itemView
				.findViewById<Spinner>(R.id.nameSpinner)
				.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

				override fun onNothingSelected(parent: AdapterView<*>?) {
				}

				override fun onItemSelected(
					parent: AdapterView<*>?,
					view: View?,
					position: Int,
					id: Long
				) {
					// For example, with keys 1, 5, 9, position 2 gives key 9.
					val newSelectionItem = texts?.keys
						?.toMutableList()
						?.get(position)

					// onItemSelected also fires when the spinner is first filled or moved by
					// refreshView, and this comparison stops those calls from being reported as
					// changes.
					if (selectedItem != newSelectionItem) {
						selectedItem = newSelectionItem
						refreshView(holder.itemView)
						selectedItem?.let {
							delegate?.changed(it)
						}
					}

					// onSelected runs on every selection callback, even when the key did not
					// change.
					selectedItem?.let { onSelected?.invoke(it) }
				}
			}
		}
	}

	/**
	 * Moves the spinner to the index of selectedItem among the keys, and leaves it unchanged when
	 * nothing is selected or the key is missing.
	 */
	private fun refreshView(itemView: View) {
		selectedItem?.let { selected ->
			texts?.run {
				texts?.keys?.forEachIndexed { index, t ->
					if (selected == t) {
						itemView.findViewById<Spinner>(R.id.nameSpinner).setSelection(index)
					}
				}
			}
		}
	}
}
