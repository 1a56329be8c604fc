/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), a service that can't be
 * had here. fetchAndActivate fetches the key/value map, as a JSON object of strings, from the URL
 * that the system property "firebase.remote.config.url" gives (the stub server by default) and
 * activates it; getString returns the active value, or "" when it has none.
 */
package com.google.firebase.remoteconfig

import org.json.JSONObject
import java.net.URL

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }

        fun setDeveloperModeEnabled(enabled: Boolean) = this

        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig private constructor() {
    @Volatile private var active: Map<String, String> = emptyMap()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetch = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    /** Fetches and activates in the background, unless the last fetch is younger than the minimum interval. */
    fun fetchAndActivate() {
        val now = System.currentTimeMillis()
        if (lastFetch != 0L && now - lastFetch < settings.minimumFetchIntervalInSeconds * 1000) return
        lastFetch = now
        Thread {
            try {
                val json = JSONObject(URL(System.getProperty("firebase.remote.config.url", "http://127.0.0.1:18089/remote-config")).readText())
                active = json.keys().asSequence().associateWith { json.getString(it) }
            } catch (e: Exception) {
                lastFetch = 0L
            }
        }.start()
    }

    fun getString(key: String): String = active[key] ?: ""

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance() = shared
    }
}
