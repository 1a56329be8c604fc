package cz.jalmevel.et_kutils

import android.content.Context
import androidx.core.content.ContextCompat
import org.jetbrains.anko.withAlpha

object ColorUtils {
    /**
     * The colour resource with its alpha set to alpha percent (100 is opaque).
     */
    fun getColor(context: Context, colorId: Int, alpha: Int = 100): Int {
        return ContextCompat.getColor(context, colorId).withAlpha(alpha * 255 / 100)
    }
}
