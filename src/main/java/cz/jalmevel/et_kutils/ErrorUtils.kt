package cz.jalmevel.et_kutils

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

object ErrorUtils {
    /**
     * True when the throwable, or one of its causes, says the server could not be reached.
     */
    fun isNetworkUnavailable(throwable: Throwable): Boolean {
        var t: Throwable? = throwable
        while (t != null) {
            if (t is UnknownHostException || t is ConnectException || t is NoRouteToHostException || t is InterruptedIOException) {
                return true
            }
            t = t.cause
        }
        return false
    }
}
