/*
 * Turns color resource ids and hex strings into color ints, and builds a shaped GradientDrawable
 * fill with an optional stroke.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

val Int.EtColorRes:Int
    get() = getAppContext().getETColor(this)

val String.EtColorHex:Int
    get() = Color.parseColor(this)

val Int.EtColor:Int
    inline get() = this


fun Context.getBackgroundDrawable(backgroundColor: Int,
                                  shape: Int = GradientDrawable.OVAL,
                                  strokeColor: Int?,
                                  strokeWidth: Float?): GradientDrawable =
    GradientDrawable().apply {
        this.setColor(backgroundColor)
        this.shape = shape
        if (strokeColor != null && strokeWidth != null)
            // The stroke is drawn only when both color and width are given; the width is in dp,
            // converted by DisplayUtils.dpToPx and truncated.
            this.setStroke(DisplayUtils.dpToPx(strokeWidth).toInt(), strokeColor)
    }
