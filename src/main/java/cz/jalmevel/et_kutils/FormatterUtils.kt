/*
 * Formats and parses dates with SimpleDateFormat, keeping one formatter per pattern and locale
 * pair in a shared map so repeated calls reuse it. The FMT_ strings are ready-made patterns that
 * callers pass as the pattern argument. Both conversion methods build the same cache key, look it
 * up, and create and store a formatter on a miss. A null input short-circuits to an empty string
 * or null before the cache is touched.
 */
package cz.jalmevel.et_kutils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

object FormatterUtils {
    // Cache of formatters keyed by pattern + locale
    val formaterHm: HashMap<String, SimpleDateFormat> by lazy {
        HashMap<String, SimpleDateFormat>()
    }


    /**
     * Only the init block assigns these pattern strings, and their setters are private, so outside
     * code can read them but not change them. A "dd" pattern pads the day, so day 5 prints as
     * "05", while "d" prints "5". "MMM" gives the locale's short month name and "MMMM" gives the
     * full name.
     */
    var FMT_DAY_FULL_NAME: String
        private set
    var FMT_DAY_SHORT_NAME: String
        private set
    var FMT_MONTH_FULL_NAME: String
        private set
    var FMT_DD_MM_YYYY: String
        private set
    var FMT_DD_MMM_YYYY: String
        private set
    var FMT_D_MMM_YYYY: String
        private set
    var FMT_D_MMM: String
        private set
    var FMT_DSN_DD_MM_YYYY: String
        private set
    var FMT_DFN_DD_MM_YYYY: String
        private set
    var FMT_DFN_DD_MMMM_YYYY: String
        private set
    var FMT_DD_MMMM_YYYY: String
        private set
    var FMT_DD_MMMM: String
        private set
    var FMT_D_MMMM: String
        private set
    var FMT_HH_MM_SS: String
        private set
    var FMT_HH_MM: String
        private set
    var FMT_H_MM: String
        private set
    var FMT_EEEE_D_MMMM_YYYY_HH_MM: String
        private set
    var FMT_EEEE_DD_MMMM_YYYY_HH_MM: String
        private set
    var FMT_EEEE_DD_MMMM_YYYY_H_MM: String
        private set
    var FMT_EEEE_DD_MMMM_YYYY_PIPE_H_MM: String
        private set
    var FMT_EEEE_DD_MMMM_PIPE_H_MM: String
        private set
    var FMT_EEEE_DD_MMMM_YYYY: String
        private set
    var FMT_EEEE_D_MMMM_YYYY: String
        private set
    var FMT_EEEE_D_MMMM_YYYY_PIPE_H_MM: String
        private set
    var FMT_EEEE_D_MMM_YYYY: String
        private set
    var FMT_EEEE_D_MMM_YYYY_PIPE_H_MM: String
        private set
    var FMT_EEEE_D_MMM: String
        private set
    var FMT_EEEE_D_MMM_PIPE_H_MM: String
        private set
    var FMT_EEEE_D_MMMM_PIPE_H_MM: String
        private set
    var FMT_EEEE_DD_MMMM: String
        private set
    var FMT_EEEE_D_MMMM: String
        private set
    var FMT_D_MMM_PIPE_H_MM: String
        private set
    var FMT_D_MMM_YYYY_PIPE_H_MM: String
        private set
    var FMT_DD_MMM_YYYY_HH_MM: String
        private set
    var FMT_DD_MM_YYYY_HH_MM_SS: String
        private set
    var FMT_YYYY_MM_DD: String
        private set
    var FMT_DD_M_YYYY: String
        private set

    /**
     * Kotlin runs this block once, when the object is first accessed, so the patterns are set
     * before any caller can read them.
     */
    init {
        FMT_DAY_SHORT_NAME = "EEE"
        FMT_DAY_FULL_NAME = "EEEE"
        FMT_MONTH_FULL_NAME = "MMMM"
        FMT_DD_MM_YYYY = "dd.MM.yyyy"
        FMT_DD_MMM_YYYY = "dd. MMM. yyyy"
        FMT_D_MMM_YYYY = "d. MMM. yyyy"
        FMT_D_MMM = "d. MMM."
        FMT_DSN_DD_MM_YYYY = "EE dd.MM.yyyy"
        FMT_DFN_DD_MM_YYYY = "EEEE dd.MM.yyyy"
        FMT_DFN_DD_MMMM_YYYY = "EEEE dd.MMMM yyyy"
        FMT_DD_MMMM_YYYY = "dd.MMMM yyyy"
        FMT_DD_MMMM = "dd.MMMM"
        FMT_D_MMMM = "d.MMMM"
        FMT_HH_MM_SS = "HH:mm:ss"
        FMT_HH_MM = "HH:mm"
        FMT_H_MM = "H:mm"
        FMT_EEEE_D_MMMM_YYYY_HH_MM = "EEEE d. MMMM yyyy HH:mm"
        FMT_EEEE_DD_MMMM_YYYY_HH_MM = "EEEE dd. MMMM yyyy HH:mm"
        FMT_EEEE_DD_MMMM_YYYY_H_MM = "EEEE dd. MMMM yyyy H:mm"
        FMT_EEEE_DD_MMMM_YYYY_PIPE_H_MM = "EEEE dd. MMMM yyyy | H:mm"
        FMT_EEEE_DD_MMMM_PIPE_H_MM = "EEEE dd. MMMM | H:mm"
        FMT_EEEE_DD_MMMM_YYYY = "EEEE dd. MMMM yyyy"
        FMT_EEEE_D_MMMM_YYYY = "EEEE d. MMMM yyyy"
        FMT_EEEE_D_MMMM_YYYY_PIPE_H_MM = "EEEE d. MMMM yyyy | H:mm"
        FMT_EEEE_D_MMM_YYYY = "EEEE d. MMM yyyy"
        FMT_EEEE_D_MMM_YYYY_PIPE_H_MM = "EEEE d. MMM yyyy | H:mm"
        FMT_EEEE_D_MMM = "EEEE d. MMM"
        FMT_EEEE_D_MMM_PIPE_H_MM = "EEEE d. MMM | H:mm"
        FMT_EEEE_D_MMMM_PIPE_H_MM = "EEEE d. MMMM | H:mm"
        FMT_EEEE_DD_MMMM = "EEEE dd. MMMM"
        FMT_EEEE_D_MMMM = "EEEE d. MMMM"
        FMT_D_MMM_PIPE_H_MM = "d. MMM. | H:mm"
        FMT_D_MMM_YYYY_PIPE_H_MM = "d. MMM. yyyy | H:mm"
        FMT_DD_MMM_YYYY_HH_MM = "dd. MMM. yyyy HH:mm"
        FMT_DD_MM_YYYY_HH_MM_SS = "dd.MM.yyyy HH:mm:ss"
        FMT_YYYY_MM_DD = "yyyy-MM-dd"
        FMT_DD_M_YYYY = "dd.M.yyyy"
    }

    /**
     * A null date returns an empty string without touching the cache. The locale defaults to the
     * JVM default locale.
     */
    fun dateToString(date: Date?, pattern: String, forceLocal: Locale = Locale.getDefault()): String {
        if (date != null) {
            return if (formaterHm.containsKey(pattern + forceLocal)) {
                formaterHm[pattern + forceLocal]
            } else {
                // The formatter is stored before use, so the next call with the same pattern and
                // locale takes the lookup branch.
                val vysl = SimpleDateFormat(pattern, forceLocal)
                formaterHm[pattern + forceLocal] = vysl
                vysl
            }?.format(date) ?: ""
        } else
            return ""
    }

    /**
     * A null string returns null. A string the pattern cannot read makes parse throw
     * ParseException, which reaches the caller. parse reads from the start of the text and does
     * not require the whole string to be consumed.
     */
    @Throws(ParseException::class)
    fun stringToDate(dateStr: String?, pattern: String, forceLocal: Locale = Locale.getDefault()): Date? {
        return if (dateStr != null) {
            if (formaterHm.containsKey(pattern + forceLocal)) {
                formaterHm[pattern + forceLocal]
            } else {
                val vysl = SimpleDateFormat(pattern, forceLocal)
                formaterHm[pattern + forceLocal] = vysl
                vysl
            }?.parse(dateStr)

        } else
            null
    }
}
