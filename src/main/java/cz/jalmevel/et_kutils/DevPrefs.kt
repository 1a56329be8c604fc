/*
 * Stores developer switches as booleans in the app's default shared preferences and works out a
 * debug flag from the app's BuildConfig class by reflection. The companion creates one
 * SharedPreferences instance lazily, and every getter and setter uses it. debugMode is computed
 * again on each read. isDevOrDebug and getBooleanReturnTrueIfDebug combine it with the stored
 * flags.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class DevPrefs {
    companion object {

        const val DEV_MODE = "DEV_MODE"
        const val STETHO = "STETHO"
        const val CHUCKER = "CHUCKER"
        const val LEAK_CANARY = "LEAK_CANARY"

        /**
         * Built by defaultPrefs() on first access and reused after that.
         */
        val prefs: SharedPreferences by lazy { defaultPrefs() }

        fun getBoolean(key: String): Boolean {
            return prefs.getBoolean(key, false)
        }

        /**
         * In a debug build this returns true without reading prefs, e.g. CHUCKER stored as false
         * still gives true.
         */
        fun getBooleanReturnTrueIfDebug(key: String): Boolean {
            return if (debugMode) true else prefs.getBoolean(key, false)
        }

        fun setBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }

        // Reads a field of the app's BuildConfig by reflection (".debug" is stripped from the package name)
        private fun getBuildConfigValue(context: Context, fieldName: String): Any? {
            try {
                context.packageCodePath
                // For package a.b.debug the class looked up is a.b.BuildConfig. replace removes
                // every ".debug" in the name, not only a trailing one.
                val clazz = Class.forName(context.packageName.replace(".debug", "") + ".BuildConfig")
                val field = clazz.getField(fieldName)
                // BuildConfig fields are static, so the receiver passed is null.
                return field.get(null)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            // Reached after any of the three caught exceptions. Other exceptions propagate.
            return null
        }

        var devMode: Boolean
            get() {
                return prefs.getBoolean(DEV_MODE, false)
            }
            set(value) {
                prefs.edit().putBoolean(DEV_MODE, value).apply()
            }

        val debugMode: Boolean
            get() {
                // Reflection runs on every read; a missing, null or non-Boolean field gives false.
                val isDebug: Boolean? = getBuildConfigValue(getAppContext(), "DEBUG") as? Boolean
                return isDebug ?: false
            }

        fun isDevOrDebug(): Boolean {
            // || stops at a true debugMode, so devMode is read only when the reflection gives
            // false.
            return debugMode || devMode
        }
    }
}

/**
 * The application's default shared preferences.
 */
fun defaultPrefs(context: Context = getAppContext()): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(context)
