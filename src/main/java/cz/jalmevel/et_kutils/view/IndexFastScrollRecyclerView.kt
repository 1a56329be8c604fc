/*
 * Draws the adapter's sections as letters spaced evenly down a strip on the right edge. Touches on
 * that strip are mapped to a section by their height. Sections come only from an adapter that
 * implements SectionIndexer; with any other adapter nothing is drawn or scrolled.
 */
package cz.jalmevel.et_kutils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.dp

/**
 * A RecyclerView that, after setAplphabetScroller(), shows an index bar of its adapter's sections
 * on the right and scrolls to the section of a touched letter.
 */
class IndexFastScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var scrollerEnabled = false
    private val barWidth = 24.dp
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12f * context.resources.displayMetrics.scaledDensity
    }

    fun setAplphabetScroller() {
        scrollerEnabled = true
        invalidate()
    }

    private val sections: Array<Any?>
        get() = (adapter as? SectionIndexer)?.sections ?: emptyArray()

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!scrollerEnabled) return
        val letters = sections
        if (letters.isEmpty()) return
        // Each letter gets an equal slice of the height and is centred in it. With 26 letters in
        // 520 px the step is 20 px, and the first baseline is at (20 + textSize) / 2.
        val step = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter.toString(), width - barWidth / 2f, step * i + (step + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (scrollerEnabled && e.x >= width - barWidth) {
            val letters = sections
            if (letters.isNotEmpty() && (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_MOVE)) {
                // The touch's share of the height picks the section: y 130 of 520 px with 26
                // sections gives 6. coerceIn holds touches past the top or bottom to the first or
                // last section.
                val section = (e.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                scrollToPosition((adapter as SectionIndexer).getPositionForSection(section))
            }
            // Touches on the strip are consumed even when nothing scrolls, so the list itself does
            // not get them.
            return true
        }
        return super.onTouchEvent(e)
    }
}
