package cz.jalmevel.et_kutils

import android.content.Context

/**
 * Returns the application context of BaseApp.instance, so it is not tied to any activity.
 */
fun getAppContext(): Context {
    return BaseApp.instance.applicationContext
}
