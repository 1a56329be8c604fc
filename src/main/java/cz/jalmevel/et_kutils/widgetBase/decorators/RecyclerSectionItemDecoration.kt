package cz.jalmevel.et_kutils.widgetBase.decorators

import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R

/**
 * Draws a header of headerHeight above the first row of each section; with sticky, the header of
 * the topmost section stays at the top of the list until the next one pushes it away.
 */
class RecyclerSectionItemDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val sectionCallback: SectionCallback
) : RecyclerView.ItemDecoration() {

    interface SectionCallback {
        fun isSection(position: Int): Boolean
        fun getSectionHeader(position: Int): CharSequence
        /** Lets the caller style the header view before it is drawn for the row at position. */
        fun setHeaderView(child: View, position: Int)
    }

    private var headerView: TextView? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val header = headerView ?: TextView(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(headerHeight / 2, 0, 0, 0)
            setBackgroundColor(ContextCompat.getColor(parent.context, R.color.gray_background))
            setTextColor(ContextCompat.getColor(parent.context, R.color.gray_title))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight)
        }.also { headerView = it }

        var previousHeader: CharSequence = ""
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val title = sectionCallback.getSectionHeader(position)
            if (previousHeader.toString() == title.toString() && !sectionCallback.isSection(position)) continue
            header.text = title
            sectionCallback.setHeaderView(header, position)
            header.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY)
            )
            header.layout(0, 0, parent.width, headerHeight)
            c.save()
            val top = child.top - headerHeight
            c.translate(0f, (if (sticky) Math.max(0, top) else top).toFloat())
            header.draw(c)
            c.restore()
            previousHeader = title
        }
    }
}
