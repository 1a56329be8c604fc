/*
 * Builds intents for dialling, e-mailing and opening a link, and starts any intent with a toast as
 * the fallback. The builders only create intents; they start nothing.
 */
package cz.jalmevel.et_kutils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object IntentUtils {
    /**
     * Starts the intent from any context; when no app can handle it, a toast says so.
     */
    fun startSafe(context: Context, intent: Intent) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
            // application, start the activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Nelze otevřít.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
     */
    fun callPhoneNumber(number: String): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))

    fun sendEmail(address: String, subject: String? = null): Intent {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
        // Without a subject, no extra is added.
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        return intent
    }

    fun browseURL(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}

/**
 * The caller form of IntentUtils.startSafe.
 */
fun startSafe(caller: Any, context: Context, intent: Intent) = IntentUtils.startSafe(context, intent)
