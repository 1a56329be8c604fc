package cz.jalmevel.et_kutils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import java.util.Date

class RatingUtils {
    companion object {

        val prefs:  SharedPreferences by lazy {
            appContext.getSharedPreferences("rate_repository", Context.MODE_PRIVATE)
        }

        fun setShowAgain(show: Boolean) {
            prefs.edit {
                putBoolean("showRateDialogAgain", show)
            }
        }

        /**
         * Defaults to true, so the dialog is allowed until setShowAgain(false) is called.
         */
        private val showAgain: Boolean
            get() = prefs.getBoolean("showRateDialogAgain", true)

        val runs: Int get () = prefs.getInt("runs", 0)

        /**
         * -1 means no first run has been saved yet.
         */
        val firstRun: Date? get () = prefs.getLong("firstRun", -1).let {

            if(it == -1L){
                null
            } else {
                Date(it)
            }
        }

        /**
         * Vraci informaci o tom, ze by se mel zobrazit dialog s vyzvou k ohodnocni aplikace
         * [showAgain] - uzivatel zaskrtl v dialogu, ze se, uz v budoucnu nema ptat
         * [runs] - Pocet spusteni aplikace > [shouldShowDialog]
         * [firstRun] - Doba po kterou se je aplikace nainstalovana > [shouldShowDialog]
         *
         * @param afterDays: Po jak dlouhe dobe, muze aplikace zobrazit dialog, pokud nebude degradovat (od prvniho spusteni)
         * @param afterRuns: Po kterem spusteni, muze aplikace zobrazit Dialog
         * @params and:  je celkove podminka splnena az kdyz jsou splneny vsechny nastravene moznosti
         */
        fun shouldShowDialog(afterDays: Int, afterRuns: Int, and: Boolean): Boolean {
            if (!showAgain) return false

            // Kontrola zobrazení
            val actualRuns = runs
            // If no first run is stored, the current time is used, so only the runs check can
            // count toward a show.
            val firstRun = firstRun ?: Date()


            // Example: afterRuns = 5 and runs = 5 pass with and = false whatever the days are.
            // With and = true, the day check must pass too.
            return if (and) {
                // Kazda dalsi kontroka musi byt splnena
                (actualRuns >= afterRuns && firstRun.isDateBefore(afterDays, Date()))
            } else {
                // Staci splnit jednu z kontrol
                (actualRuns >= afterRuns || firstRun.isDateBefore(afterDays, Date()))
            }
        }

        /**
         * Metoda by se mela volat pri kazdem spusteni aplikace
         * overuje a uklada, kolikate je spustene aplikace
         * a kdy aplikace byla spustena poprvne
         */
        fun addRun() {
            // The count is read before it is written, so it only counts calls to addRun.
            prefs.edit {
                putInt("runs", runs + 1)
            }

            // Save first run
            saveFirstRun()
        }

        /**
         * Uklada casove razitko, kdy aplikace byla spustena poprve
         */
        private fun saveFirstRun() {
            // Written only once. It stores Date().addXdays(-4), not the plain current time, and
            // the day checks measure from that.
            if (firstRun == null) {
                prefs.edit {
                    putLong("firstRun", Date().addXdays(-4).time)
                }
            }
        }

        /**
         * Otevre stranku aplikace v obchode, pripadne v prohlizeci
         */
        fun rateAppOnStore(packageName: String = appContext.packageName) {
            val mainUri = Uri.parse("market://details?id=" + packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, mainUri)

            // NEW_TASK is needed to start from appContext. NO_HISTORY keeps the store page off the
            // back stack.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                appContext.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                appContext.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
