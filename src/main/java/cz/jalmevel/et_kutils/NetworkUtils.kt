/*
 * Reports whether the active network is connected; isOnline runs this check against the shared
 * appContext.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtils {
    companion object {
        /**
         * Returns true, if MyApp have access to Internet
         */
        fun checkConnection(context: Context): Boolean {
            // The safe cast gives null when no ConnectivityManager is returned, and the check then
            // yields false.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val netInfo = cm?.activeNetworkInfo
            return netInfo != null && netInfo.isConnected
        }

        fun isOnline(): Boolean = checkConnection(appContext)
    }
}
