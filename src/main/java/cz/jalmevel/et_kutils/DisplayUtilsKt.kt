/*
 * Adds Kotlin extension properties and functions that forward to the DisplayUtils companion
 * methods, so that 16.dp reads as a pixel count. The .px properties return the receiver unchanged
 * and mark a number that is already in pixels. The JvmName annotations set the Java class and
 * method names.
 */
@file:JvmName("DisplayUtilsKt")

package cz.jalmevel.et_kutils

import android.app.Activity

/** size */
val Int.dp: Int get() = DisplayUtils.dpToPx(this)
val Float.dp: Float get() = DisplayUtils.dpToPx(this)
val Double.dp: Double get() = DisplayUtils.dpToPx(this)

/**
 * dpToPx gives the same result as dp.
 */
val Int.dpToPx: Int get() = DisplayUtils.dpToPx(this)
val Float.dpToPx: Float get() = DisplayUtils.dpToPx(this)
val Double.dpToPx: Double get() = DisplayUtils.dpToPx(this)

val Int.pxToDp: Int get() = DisplayUtils.pxToDp(this)
val Float.pxToDp: Float get() = DisplayUtils.pxToDp(this)
val Double.pxToDp: Double get() = DisplayUtils.pxToDp(this)

val Int.spToPx: Int get() = DisplayUtils.spToPx(this)
val Float.spToPx: Float get() = DisplayUtils.spToPx(this)
val Double.pxToPx: Double get() = DisplayUtils.spToPx(this)

val Int.px: Int get() = this
val Float.px: Float get() = this
val Double.px: Double get() = this

/** displey */
val Activity.displeyWidthPx: Int get() = DisplayUtils.getDisplayWidthPx(this)
/**
 * Both display properties use the Activity-based DisplayUtils methods.
 */
val Activity.displeyHeightPx: Int get() = DisplayUtils.getDisplayHeightPx(this)

fun Activity.hideSoftKeyboard() = DisplayUtils.hideSoftKeyboard(this)

val Activity.statusBarHeight: Int get() = DisplayUtils.getStatusBarHeight(this)

/** dp to px, in the forms the widgets call: getDp(14f), getDp(1), 100.getDp(), 10f.getDp() */
@JvmName("getDpOfInt")
fun getDp(dp: Int): Int = DisplayUtils.dpToPx(dp)
/**
 * Each overload needs its own JVM name because top-level getDp(Int) and the Int.getDp() extension
 * would both compile to a static getDp(int) and clash.
 */
@JvmName("getDpOfFloat")
fun getDp(dp: Float): Float = DisplayUtils.dpToPx(dp)
@JvmName("intGetDp")
fun Int.getDp(): Int = DisplayUtils.dpToPx(this)
@JvmName("floatGetDp")
fun Float.getDp(): Float = DisplayUtils.dpToPx(this)
