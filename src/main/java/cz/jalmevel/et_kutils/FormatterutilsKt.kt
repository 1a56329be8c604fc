/*
 * Extension functions that hand nullable strings and dates straight to FormatterUtils, so they
 * share its formatter cache and null handling.
 */
@file:JvmName("FormatterutilsKt")

package cz.jalmevel.et_kutils

import java.text.ParseException
import java.util.Date
import java.util.Locale

@Throws(ParseException::class)
fun String?.toDate(pattern: String, forceLocal: Locale = Locale.getDefault()): Date? {
    return FormatterUtils.stringToDate(this, pattern, forceLocal)
}

/**
 * Date's own no-argument toString still applies when it is called without a pattern.
 */
fun Date?.toString(pattern: String, forceLocal: Locale = Locale.getDefault()): String {
    return FormatterUtils.dateToString(this, pattern, forceLocal);
}
