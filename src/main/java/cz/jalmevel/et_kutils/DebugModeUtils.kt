/*
 * Reads and writes one boolean in a private shared-preferences file named from the package name
 * plus PREFS_SUFFIX. Both methods build the same file name and key, and the flag reads false until
 * it is set.
 */
package cz.jalmevel.et_kutils

import android.content.Context

/**
 * Util pro práci s příznakem Debug módu (pracovního prostředí).
 */
@Deprecated(message = "Use DevPrefs.getDevMode() and DevPrefs.setDevMode() instead")
object DebugModeUtils {

    val PREFS_SUFFIX = ".DEBUG_MODE"

    val DEBUG_MODE = "debug_mode"
    fun setDebugMode(value: Boolean, context: Context = getAppContext()) {
        val prefs = context.getSharedPreferences(context.packageName + PREFS_SUFFIX, Context.MODE_PRIVATE)
        // apply() saves in the background, but a later getDebugMode on the same file already sees
        // the new value.
        prefs.edit().putBoolean(DEBUG_MODE, value).apply()
    }

    fun getDebugMode(context: Context = getAppContext()): Boolean {
        val prefs = context.getSharedPreferences(context.packageName + PREFS_SUFFIX, Context.MODE_PRIVATE)
        return prefs.getBoolean(DEBUG_MODE, false)
    }
}
