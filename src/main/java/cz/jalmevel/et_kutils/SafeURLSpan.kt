package cz.jalmevel.et_kutils

import android.text.style.URLSpan
import android.view.View
import android.widget.Toast

/**
 * Z URLSpan by měli využívat odvozenou třídu SafeURLSpan
 * Ta rozpozná nejčastější biblovi schémata a nahradí je za ==> tel:, mailto: bla blu
 */
class SafeURLSpan(url : String, val toolbarColor: Int, val fnc: ((url: String, currentColor: Int) -> Boolean)? = null) : URLSpan(url) {
    override fun onClick(widget: View) {
        try {
            // TODO - rozlisit predane parametry link (http x https etc)

            if (fnc?.let { it(url, toolbarColor) } == true) return

            // Pokus o otevreni pro DIAL 
            if (url.startsWith("tel:")) {
                try {
                    // Only the number is passed on, e.g. "tel:123" becomes "123".
                    val toCall = url.substring("tel:".length)
                    IntentUtils.startSafe(appContext, IntentUtils.callPhoneNumber(toCall))
                    return
                } catch (e: Throwable) {
                    Toast.makeText(appContext, "Číslo není platné.", Toast.LENGTH_SHORT).show()
                    return
                }
            }

            // Pokus o otevreni pro EMAIL
            if (url.startsWith("mailto:")) {
                try {
                    // Any failure here is ignored, with no toast.
                    IntentUtils.startSafe(appContext, IntentUtils.sendEmail(url.substring("mailto:".length)))
                } catch (e: Exception) {
                }
                return
            }

            // predanou URL otevreme ve standardnim prostredi
            ChromeTabUtils.launch(url, toolbarColor)

        } catch (e: Throwable) {
            // Catches failures from the callback and from ChromeTabUtils.launch.
            Toast.makeText(appContext, "Nelze otevřít odkaz.", Toast.LENGTH_SHORT).show()
        }
    }
}
