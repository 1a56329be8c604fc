/*
 * Stand-in for the rate limiter (com.android.example.github.util) that the project's repositories
 * use, which no registry here serves: shouldFetch(key) is true at most once per timeout per key.
 */
package com.android.example.github.util

import android.os.SystemClock
import java.util.concurrent.TimeUnit

class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timestamps = HashMap<KEY, Long>()
    private val timeout = timeUnit.toMillis(timeout.toLong())

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val last = timestamps[key]
        val now = SystemClock.uptimeMillis()
        if (last != null && now - last < timeout) return false
        timestamps[key] = now
        return true
    }

    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }
}
