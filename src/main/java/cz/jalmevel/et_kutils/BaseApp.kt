/*
 * Base Application that stores itself in a static instance on creation, so appContext can reach
 * the application context anywhere, and then runs the overridable initialize for debug tooling.
 * Reading appContext before onCreate throws, because instance is lateinit.
 */
package cz.jalmevel.et_kutils

import android.app.Application
import android.content.Context
import com.facebook.stetho.Stetho
import com.squareup.leakcanary.LeakCanary

open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set before initialize, which itself reads appContext.
        instance = this
        initialize()
    }

    open fun initialize() {
        if (DevPrefs.getBooleanReturnTrueIfDebug(DevPrefs.STETHO)) {
            Stetho.initializeWithDefaults(this)
        }

        if (DevPrefs.getBoolean(DevPrefs.LEAK_CANARY)) {
            if (LeakCanary.isInAnalyzerProcess(appContext)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return
            }
            LeakCanary.install(this)
        }
    }

    companion object {
        lateinit var instance: BaseApp
    }
}

fun getAppContext(): Context {
    return BaseApp.instance.applicationContext
}

val appContext: Context
    @JvmName("appContext") get() = getAppContext()
