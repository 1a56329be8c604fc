/*
 * View extensions that resolve colours and tinted drawables through ColorUtils and DrawableUtils
 * with the view's context, and toggle visibility.
 */
@file:JvmName("ViewUtilsKt")

package cz.jalmevel.et_kutils

import android.graphics.drawable.Drawable
import android.view.View

fun View.color(colorId: Int, alpha: Int = 100): Int {
    return ColorUtils.getColor(context, colorId, alpha)
}

/**
 * Vraci obarveny drawable
 */
fun View.tintedDrawable(drawableId: Int, colorId: Int): Drawable {
    return DrawableUtils.getTintedDrawable(context, drawableId, colorId)
}

fun View.visible (enable:Boolean){
    // false gives GONE, so the view also stops taking layout space.
    visibility = if(enable) View.VISIBLE else View.GONE
}
