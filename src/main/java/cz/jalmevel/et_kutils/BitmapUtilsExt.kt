/*
 * Exposes BitmapUtils.getCroppedBitmap as a Bitmap extension, compiled into class BitmapUtilsKt.
 */
@file:JvmName("BitmapUtilsKt")

package cz.jalmevel.et_kutils

import android.graphics.Bitmap

fun Bitmap.getCroppedBitmap() : Bitmap {
    return BitmapUtils.getCroppedBitmap(this)
}
