/*
 * Holds the state shared by survey widgets, which is the expanded flag and the Element shown, and
 * fills the titleTextView of the bound layout. Subclasses call bind here first, then add their own
 * content.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.os.Build
import android.text.Html
import android.widget.TextView

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.model.Element
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder

/**
 * The index serves as both ids, so index 3 gives id 3L and idString "3".
 */
abstract class SurvayBaseWidget(index: Int) : MyDynamicWidget<DynamicViewHolder>(index.toLong(), index.toString())  {
    var expanded = false
    var element: Element? = null

    override fun bind(holder: DynamicViewHolder) {
        val view = holder.itemView

        val titleTxtView = view.findViewById<TextView>(R.id.titleTextView)
        // Null parts become empty, so name "Q1" with no comment gives "<b>Q1</b> ".
        val txt = "<b>${element?.name ?: ""}</b> ${element?.commentText ?: ""}"
        // fromHtml with a flags argument exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleTxtView.text = Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY) // api >= 24
        } else {
            titleTxtView.text = Html.fromHtml(txt) // api < 24
        }
    }

    abstract fun setResult(json: String)

}
