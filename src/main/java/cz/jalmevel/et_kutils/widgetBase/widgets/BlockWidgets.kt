package cz.jalmevel.et_kutils.widgetBase.widgets

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.TextWidgetUtils
import cz.jalmevel.et_kutils.getETColor

/** A paragraph or header of parsed HTML; its links open in a Chrome tab. */
class BlockLabelWidget : TextWidgetWithChromeTab()

/** An image of parsed HTML. */
class BlockImageWidget : ImageWidget()

/** A list item of parsed HTML: its prefix (bullet or number) and its text. */
class BlockListItemWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_block_list_item
    var text = ""
    var textColorRes: Int = R.color.text
    var linkColor: Int = R.color.colorPrimary
    var fontRes: Int? = null
    var prefixText = "\u2022 "
    var prefixColorRes: Int = R.color.text
    var prefixFontRes: Int? = null
    var backgroundColorRes: Int? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val v = holder.itemView
        val context = v.context
        backgroundColorRes?.let { v.setBackgroundColor(context.getETColor(it)) }
        v.findViewById<TextView>(R.id.prefixTextView).apply {
            text = prefixText
            setTextColor(context.getETColor(prefixColorRes))
            prefixFontRes?.let { typeface = ResourcesCompat.getFont(context, it) }
        }
        v.findViewById<TextView>(R.id.textView).apply {
            setTextColor(context.getETColor(textColorRes))
            setLinkTextColor(context.getETColor(linkColor))
            fontRes?.let { typeface = ResourcesCompat.getFont(context, it) }
            TextWidgetUtils.linkifyTextViewEmails(this, this@BlockListItemWidget.text, context.getETColor(linkColor))
        }
    }
}

/** A table of parsed HTML: rows of cells, each cell the widgets of its blocks, in columns of the given weights. */
class BlockTableWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_block_table
    var gridArray = ArrayList<ArrayList<ArrayList<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>>>()
    var weights: IntArray? = null
    var backgroundColorRes: Int? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val table = holder.itemView.findViewById<LinearLayout>(R.id.tableLinearLayout)
        val context = table.context
        backgroundColorRes?.let { holder.itemView.setBackgroundColor(context.getETColor(it)) }
        table.removeAllViews()
        val inflater = LayoutInflater.from(context)
        gridArray.forEach { row ->
            val rowLayout = LinearLayout(context)
            row.forEachIndexed { index, cell ->
                val weight = weights?.getOrNull(index)?.takeIf { it > 0 }?.toFloat() ?: 1f
                val cellLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                cell.forEach { widget ->
                    val view: View = widget.inflate(inflater)
                    widget.bindView(widget.createViewHolder(view))
                    cellLayout.addView(view)
                }
                rowLayout.addView(cellLayout, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight))
            }
            table.addView(rowLayout)
        }
    }
}
