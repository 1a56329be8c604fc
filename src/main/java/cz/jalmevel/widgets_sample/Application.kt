/*
 * Application subclass that stores itself as instance and installs MultiDex while its base context
 * is attached, then starts Stetho with default settings in onCreate.
 */
package cz.jalmevel.widgets_sample

import android.content.Context

import androidx.multidex.MultiDex

import com.facebook.stetho.Stetho

import cz.jalmevel.et_kutils.BaseApp

@Suppress("unused")
class Application : BaseApp() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        Stetho.initializeWithDefaults(this);
    }
}
