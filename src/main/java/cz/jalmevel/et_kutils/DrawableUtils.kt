/*
 * Builds drawables for views: a ripple whose color comes from a single-color state list, a tinted
 * copy of a resource drawable, and a helper that sets a TextView's compound drawables.
 * getRippleDrawable gets its color list from getPressedState. For the compound drawables, start
 * and end are placed relative to layout direction from API 17 and as left and right before that.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class DrawableUtils
{
    companion object
    {
        fun getRippleDrawable(pressedColor: Int, backgroundDrawable: Drawable): RippleDrawable
        {
            // With a null mask, the ripple is clipped to the shape of backgroundDrawable.
            return RippleDrawable(getPressedState(pressedColor),
                                  backgroundDrawable,
                                  null)
        }

        fun getPressedState(pressedColor: Int): ColorStateList
        {
            // An empty state set matches every state, so the list returns pressedColor whatever
            // the view's state is.
            return ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(pressedColor))
        }

        fun getTintedDrawable(context: Context, drawableId: Int, colorId: Int): Drawable
        {
            val tintColor = ContextCompat.getColor(context, colorId)
            // The !! throws a NullPointerException when getDrawable returns null.
            return ContextCompat.getDrawable(context, drawableId)!!.apply {
                // mutate gives this drawable its own state, so the tint does not carry over to
                // other drawables loaded from the same resource.
                mutate()
                DrawableCompat.setTint(
                    this,
                    tintColor)
            }
        }

        fun setCompoundDrawables(textView: TextView,
                                 start: Drawable? = null,
                                 top: Drawable? = null,
                                 end: Drawable? = null,
                                 bottom: Drawable? = null)
        {
            // From API 17, the bounds come from each drawable's intrinsic size; the older call
            // uses the bounds already set on each drawable. A side left null gets no drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    start, top, end, bottom)
            else
                textView.setCompoundDrawables(
                    start, top, end, bottom)
        }
    }
}
