/*
 * Converts sizes between dp, sp and pixels, reports display, status bar and toolbar sizes in
 * pixels, and shows or hides the soft keyboard. Most methods read Resources.getSystem(), which
 * gives the device-wide display metrics, so they need no Context; the deprecated ones read the
 * metrics of a given Context or Activity instead. getNumberOfSpans uses the Int.dp extension,
 * which calls back into dpToPx here. The methods keep no state between calls.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

class DisplayUtils
{
    companion object
    {
        // The sizes are in dp and are converted to pixels. Integer division floors the result: at
        // density 1, widget 100 plus paddings 10 and 10 gives 120, and width 1080 minus 20 and 20
        // gives 1040, so 8 spans. Throws ArithmeticException when the widget width sums to zero.
        fun getNumberOfSpans(
            minWidthDp: Int,
            widgetPaddingLeftDp: Int,
            widgetPaddingRightDp: Int,
            containerPaddingLeftDp: Int,
            containerPaddingRightDp: Int
        ): Int {
            var widgetWidth = minWidthDp.dp
            widgetWidth += widgetPaddingLeftDp.dp
            widgetWidth += widgetPaddingRightDp.dp

            // The width is the whole screen's width from the system metrics, not the width of a
            // container view, so the container paddings are the only allowance for space around
            // the list.
            var screenWidth = Resources.getSystem().displayMetrics.widthPixels
            screenWidth -= containerPaddingLeftDp.dp
            screenWidth -= containerPaddingRightDp.dp

            return screenWidth / widgetWidth
        }

        /** VELIKOST */
        fun dpToPx(dp: Int): Int { return (dp * Resources.getSystem().displayMetrics.density).toInt() }
        fun dpToPx(dp: Float): Float { return (dp * Resources.getSystem().displayMetrics.density) }
        fun dpToPx(dp: Double): Double { return (dp * Resources.getSystem().displayMetrics.density) }

        // The Int forms truncate too: 10 px at density 3 is 3.33, returned as 3 dp.
        fun pxToDp(px: Int): Int { return (px / Resources.getSystem().displayMetrics.density).toInt() }
        fun pxToDp(px: Float): Float { return (px / Resources.getSystem().displayMetrics.density) }
        fun pxToDp(px: Double): Double { return (px / Resources.getSystem().displayMetrics.density) }

        // The sp forms use scaledDensity, which includes the user's font scale, so their results
        // change with the font size setting while the dp results do not.
        fun spToPx(sp: Int): Int { return (sp * Resources.getSystem().displayMetrics.scaledDensity).toInt() }
        fun spToPx(sp: Float): Float { return (sp * Resources.getSystem().displayMetrics.scaledDensity) }
        fun spToPx(sp: Double): Double { return (sp * Resources.getSystem().displayMetrics.scaledDensity) }

        fun pxToSp(px: Int): Int { return (px / Resources.getSystem().displayMetrics.scaledDensity).toInt() }
        fun pxToSp(px: Float): Float { return (px / Resources.getSystem().displayMetrics.scaledDensity) }
        fun pxToSp(px: Double): Double { return (px / Resources.getSystem().displayMetrics.scaledDensity) }

        @Deprecated("pozivej funkce uvedene vyse v displayUtils")
        fun convertPixelsToDp(px: Float, context: Context): Float
        {
            // densityDpi divided by DENSITY_DEFAULT (160) gives the density factor of the given
            // context: at 480 dpi the factor is 3, so 90 px becomes 30 dp.
            return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        @Deprecated("pozivej funkce uvedene vyse v displayUtils")
        fun unitToPx(ctx: Context, value: Float, typedValueComplexUnit: Int) : Float
        {
            // typedValueComplexUnit is one of the TypedValue.COMPLEX_UNIT_* constants, and the
            // conversion uses the metrics of the given context.
            return TypedValue.applyDimension(typedValueComplexUnit, value, ctx.resources.displayMetrics)
        }

        /** velikost displeje **/
        @Deprecated("Jsou zde i funkce bez Aktivity")
        fun getDisplayWidthPx(activity: Activity): Int
        {
            val displaymetrics = DisplayMetrics()
            // getMetrics fills the passed DisplayMetrics object for the display of the activity's
            // window.
            activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.widthPixels
        }

        @Deprecated("Jsou zde i funkce bez Aktivity")
        fun getDisplayHeightPx(activity: Activity): Int
        {
            val displaymetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.heightPixels
        }

        fun getDisplayWidthPx(): Int
        {
            return Resources.getSystem().displayMetrics.widthPixels
        }

        fun getDisplayHeightPx(): Int
        {
            return Resources.getSystem().displayMetrics.heightPixels
        }

        /** klávesnice **/
        fun hideSoftKeyboard(ctx: Activity) {
            // currentFocus is null when no view in the window has focus, and in that case the
            // keyboard is left as it is.
            val view:View? = ctx.currentFocus
            if (view != null) {
                val imm: InputMethodManager? = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        fun showSoftKeyboard(ctx: Activity) {
            (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }

        /** status bar */
        fun getStatusBarHeight(context: Context): Int
        {
            var result = 0
            val resources = context.resources
            // getIdentifier returns 0 when the platform has no dimen with this name, which sends
            // control to the fallback below.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0)
            {
                result = resources.getDimensionPixelSize(resourceId)
            }
            else // default status bar height
            {
                // The fallback is 24 dp on API 23 and later and 25 dp before that, rounded up: 25
                // dp at density 1.5 is 37.5, giving 38 px.
                result = Math.ceil((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 24.0 else 25.0) * resources.displayMetrics.density).toInt()
            }
            return result
        }

        fun getToolbarHeight(activity: Activity): Int
        {
            val tv = TypedValue()
            // With resolveRefs set to true, a theme attribute that points at another resource is
            // followed to its final value; when the theme lacks the attribute, the height is 0.
            return if (activity.theme.resolveAttribute(R.attr.actionBarSize, tv, true))
                TypedValue.complexToDimensionPixelSize(tv.data, activity.resources.displayMetrics)
            else 0
        }
    }
}
