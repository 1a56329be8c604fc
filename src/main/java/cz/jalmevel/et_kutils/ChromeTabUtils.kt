/*
 * Opens web pages in a Custom Tab with a given toolbar color and slide animations. prepare binds
 * to the browser's Custom Tabs service through connection, whose callback stores the received
 * client in mCustomTabsClient. prepare warms the browser up through ?., so this only happens when
 * the bind succeeded and a client is already stored. launch does not depend on prepare.
 */
package cz.jalmevel.et_kutils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.fragment.app.FragmentActivity

object ChromeTabUtils {

    var mCustomTabsClient: CustomTabsClient? = null

    /** A Connection used to connect to the Custom Tabs Service.  */
    var connection: CustomTabsServiceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            mCustomTabsClient = client
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    fun prepare(activity: FragmentActivity) {
        CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", connection).also {
            if (it) {
                mCustomTabsClient?.warmup(0L)
            }
        }
    }

    fun launch(url: String, toolbarColor: Int, context: Context = getAppContext(), builderInterceptor: ((builder: CustomTabsIntent.Builder) -> CustomTabsIntent.Builder)? = null) {
        val urlNew = if (!url.startsWith("http")) {
            "http://$url"
        } else url

        var builder = CustomTabsIntent.Builder()
            .setToolbarColor(toolbarColor)
            .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)

            .let {
                // When an interceptor is given, the builder it returns is used; otherwise the
                // builder goes on unchanged.
                builderInterceptor?.let { b -> b(it) } ?: it
            }

        builder.build().apply {
            // The context may not be an Activity, and starting an activity from such a context
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchUrl(context, Uri.parse(urlNew))
        }
    }
}
