/*
 * Resolves colors, drawables and bitmaps from resource ids, shows toasts, and runs a block only
 * when several nullable values are all present. The Context extensions do the resource work. The
 * Any extensions and toast call them on the Context returned by getAppContext(), so any object can
 * use them without holding a Context. getETBitmap paints the drawable that getETDrawable returns.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import org.jetbrains.anko.withAlpha

/**
 * With alpha in 0..1 the value is scaled to 0..255 and replaces the color's alpha channel, so 0.5
 * gives (0.5 * 255).toInt() = 127; with null the resource color is returned as stored.
 */
fun Context.getETColor(@ColorRes resId: Int, alpha: Float? = null): Int {
    if (alpha != null) {
        return ContextCompat.getColor(this, resId).withAlpha((alpha * 255).toInt())
    }
    return ContextCompat.getColor(this, resId)
}

fun getETColor(context: Context, @ColorRes resId: Int): Int = context.getETColor(resId)

fun Any.toast(message : String, duration : Int = Toast.LENGTH_SHORT) {
    Toast.makeText(getAppContext(), message, duration).show()
}

fun Any.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(getAppContext(), message, duration).show()
}

fun Any.etColor(@ColorRes resId: Int, alpha: Float? = null): Int {
    return getAppContext().getETColor(resId, alpha)
}

fun Context.getETDrawable(@DrawableRes resId: Int, @ColorInt tintColor: Int? = null): Drawable? {
    // mutate gives this wrapped drawable its own state, so tinting it does not change other
    // drawables loaded from the same resource.
    val draw = AppCompatResources.getDrawable(this, resId)?.let {
        DrawableCompat.wrap(it).mutate()
    }
    if (draw != null && tintColor != null) {
        // SRC_IN keeps the drawable's alpha shape and paints every visible pixel in the tint
        // color.
        DrawableCompat.setTintMode(draw, PorterDuff.Mode.SRC_IN)
        DrawableCompat.setTint(draw, tintColor)
        return draw
    }

    return draw
}

fun getETDrawable(context: Context, @DrawableRes resId: Int): Drawable? = context.getETDrawable(resId)

fun Any.etDrawable(@DrawableRes resId: Int, @ColorInt tintColor: Int? = null): Drawable? {
    return getAppContext().getETDrawable(resId, tintColor)
}

fun Context.getETBitmap(@DrawableRes drawableRes: Int, @ColorInt tintColor: Int? = null): Bitmap {
    val drawable = getETDrawable(drawableRes, tintColor)
    val canvas = Canvas()

    // The drawable must exist and report a positive intrinsic width and height; a missing resource
    // fails at the !! and a size of -1 makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(
        drawable!!.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    canvas.setBitmap(bitmap)
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    drawable.draw(canvas)
    return bitmap
}

fun Any.etBitmap(@DrawableRes drawableRes: Int, @ColorInt tintColor: Int? = null): Bitmap {
    return getAppContext().getETBitmap(drawableRes, tintColor)
}

/**
 * block runs only when every argument is non-null, and its own result, possibly null, is returned;
 * lets(1, null) { a, b -> a } gives null without calling block.
 */
fun <T1: Any, T2: Any, R: Any> lets(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1: Any, T2: Any, T3: Any, R: Any> lets(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> lets(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

fun <T1: Any, T2: Any, T3: Any, T4: Any,T5: Any, R: Any> lets(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(p1, p2, p3, p4, p5) else null
}
