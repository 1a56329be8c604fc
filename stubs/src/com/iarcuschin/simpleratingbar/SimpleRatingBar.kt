/*
 * Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar), which no registry here serves:
 * five stars drawn as circles; a tap sets the rating to the tapped star and tells the listener.
 */
package com.iarcuschin.simpleratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SimpleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnRatingBarChangeListener {
        fun onRatingChanged(simpleRatingBar: SimpleRatingBar?, rating: Float, fromUser: Boolean)
    }

    /**
     * The count is fixed at five and attrs are not read here, unlike the library, which takes its
     * number of stars from the srb_numberOfStars attribute.
     */
    private val numberOfStars = 5
    private var listener: OnRatingBarChangeListener? = null
    private val filled = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0xA0, 0x00) }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, numberOfStars.toFloat())
            invalidate()
        }

    fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val star = (40 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(star * numberOfStars, widthMeasureSpec), resolveSize(star, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val step = width.toFloat() / numberOfStars
        val radius = Math.min(step, height.toFloat()) * 0.4f
        for (i in 0 until numberOfStars) {
            canvas.drawCircle(step * i + step / 2, height / 2f, radius, if (i < rating) filled else empty)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            rating = Math.ceil((event.x / width * numberOfStars).toDouble()).toFloat()
            listener?.onRatingChanged(this, rating, true)
            performClick()
        }
        return true
    }
}
