/*
 * Sets vector drawables, optionally tinted, as the compound drawables of a TextView. Every helper
 * ends in the five-argument overload, whose two arrays are ordered left, top, right, bottom. In
 * those arrays a resource id of 0 means no drawable for that side, and a tint of 0 means untinted.
 * The convenience overloads pass deleteOriginals as true, so every side they leave at 0 is
 * cleared.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

object VectorUtils {
    //Nastaveni ikony drawableTop
    fun setCompoundDrawablesWithIntrinsicBoundsTop(ctx: Context, tv: TextView, top: Int, tintTop: Int): Boolean {
        // Only the top slot has a resource, so the tint given to the other slots is never applied.
        return setCompoundDrawablesWithIntrinsicBounds(ctx, tv, intArrayOf(0, top, 0, 0), intArrayOf(tintTop, tintTop, tintTop, tintTop))
    }

    fun setCompoundDrawablesWithIntrinsicBoundsRight(ctx: Context, tv: TextView, right: Int, tintRight: Int): Boolean {
        return setCompoundDrawablesWithIntrinsicBounds(ctx, tv, intArrayOf(0, 0, right, 0), intArrayOf(0, 0, tintRight, 0))
    }

    fun setCompoundDrawablesWithIntrinsicBoundsLeft(ctx: Context, tv: TextView, left: Int, tintLeft: Int): Boolean {
        return setCompoundDrawablesWithIntrinsicBounds(ctx, tv, intArrayOf(left, 0, 0, 0), intArrayOf(tintLeft, 0, 0, 0))
    }

    fun setCompoundDrawablesWithIntrinsicBounds(ctx: Context, tv: TextView, left: Int?, tintLeft: Int?, right: Int?, tintRight: Int?): Boolean {
        return setCompoundDrawablesWithIntrinsicBounds(ctx, tv, intArrayOf(left ?: 0, 0, right ?: 0, 0), intArrayOf(tintLeft
                        ?: 0, 0, tintRight ?: 0, 0))

    }

    fun setCompoundDrawablesWithIntrinsicBounds(ctx: Context, tv: TextView, drawableRes: IntArray, colorTints: IntArray): Boolean {
        return setCompoundDrawablesWithIntrinsicBounds(ctx, tv, drawableRes, colorTints, true)
    }

    fun setCompoundDrawablesWithIntrinsicBounds(ctx: Context, tv: TextView, drawableRes: IntArray, colorTints: IntArray, deleteOriginals: Boolean): Boolean {
        // A wrong array size throws rather than returning false, because this check sits outside
        // the try.
        if (drawableRes.size != 4 || colorTints.size != 4)
            throw RuntimeException("Invalid size of arrays drawableRes and colorTints. lenght != 4")

        try {
            val drawables = arrayOfNulls<Drawable>(4)
            val drawablesOriginal = tv.compoundDrawables

            for (i in 0..3) {
                if (drawableRes[i] == 0) {
                    if (deleteOriginals)
                        drawables[i] = null
                    else
                        drawables[i] = drawablesOriginal[i]
                } else {
                    // If the resource cannot be created, the !! below throws, the catch returns
                    // false and the TextView keeps its old drawables.
                    drawables[i] = VectorDrawableCompat.create(tv.resources, drawableRes[i], tv.context.theme)?.mutate()
                    drawables[i] = DrawableCompat.wrap(drawables[i]!!)

                    if (colorTints[i] != 0) {

                        // SRC_IN replaces the drawable's colours with the tint while keeping its
                        // alpha shape.
                        DrawableCompat.setTintMode(drawables[i]!!, PorterDuff.Mode.SRC_IN)
                        DrawableCompat.setTint(drawables[i]!!, colorTints[i])
                    }
                }
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])

            return true
        } catch (e: Exception) {
            return false
        }

    }


}
