package cz.jalmevel.et_kutils

import android.content.Context
import androidx.core.content.ContextCompat

object ColorUtils {
    /**
     * The colour resource with its alpha set to alpha percent (100 is opaque).
     */
    fun getColor(context: Context, colorId: Int, alpha: Int = 100): Int {
        val color = ContextCompat.getColor(context, colorId)
        return (color and 0x00FFFFFF) or ((alpha * 255 / 100) shl 24)
    }
}
