/*
 * Checks the date extension functions and DateUtils against fixed calendar values built in the
 * JVM's default time zone. A few further checks are relative to the current time.
 */
package cz.jalmevel.et_kutils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.ParseException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/** Dates and formats. */
class DateFormatTest {
    /**
     * m counts from 1 while GregorianCalendar counts months from 0, so m = 3 becomes index 2. The
     * time defaults to 12:00.
     */
    private fun date(y: Int, m: Int, d: Int, h: Int = 12, min: Int = 0) = GregorianCalendar(y, m - 1, d, h, min).time

    @Test
    fun formatsAndParsesInTheGivenLocale() {
        val d = date(2020, 3, 5, 9, 7)
        assertEquals("05.03.2020", d.toString("dd.MM.yyyy", Locale.GERMANY))
        assertEquals("Thursday", d.toString("EEEE", Locale.US))
        assertEquals("Donnerstag", d.toString("EEEE", Locale.GERMANY))
        assertEquals(d, "05.03.2020 09:07".toDate("dd.MM.yyyy HH:mm", Locale.US))
        // A null date formats to an empty string and null text parses to null, so callers need no
        // null guard.
        assertEquals("", (null as java.util.Date?).toString("dd.MM.yyyy"))
        assertNull((null as String?).toDate("dd.MM.yyyy"))
    }

    @Test(expected = ParseException::class)
    fun unparsableTextThrows() {
        "not a date".toDate("dd.MM.yyyy", Locale.US)
    }

    @Test
    fun dayComparisonsIgnoreTimeAndCrossYears() {
        val dec31 = date(2019, 12, 31, 23, 59)
        assertEquals(date(2020, 1, 1, 23, 59), dec31.addXdays(1))
        // The two times are only a minute apart, across a year boundary. The expected results for
        // margins 1 and 2 pin where the day-based cutoff lies.
        assertTrue(dec31.isDateAfter(1, date(2020, 1, 1, 0, 0)).not())
        assertTrue(dec31.isDateAfter(2, date(2020, 1, 1, 0, 0)))
        assertTrue(date(2020, 1, 1).isDateBefore(0, date(2020, 1, 2)))
        assertTrue(dec31.isSameDay(date(2019, 12, 31, 0, 1)))
        assertTrue(date(2020, 1, 1).isSameDayOrAfter(dec31))
        assertFalse(DateUtils.isSameDayOrAfter(null))
        assertTrue(dec31.isStartOrEndDate())
        assertFalse(date(2020, 1, 1, 12, 0).isStartOrEndDate())
        val start = Calendar.getInstance().apply { time = DateUtils.getStartOfDay(date(2020, 1, 1, 15, 30)) }
        // Both fields are non-negative, so a zero sum means the hour and the minute are both zero.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE))
        val withSeconds = Calendar.getInstance().apply { time = date(2020, 1, 1, 15, 30); set(Calendar.SECOND, 42); set(Calendar.MILLISECOND, 7) }.time
        assertEquals(date(2020, 1, 1, 0, 0), DateUtils.getStartOfDay(withSeconds))

        // These three checks depend on the clock, so they only compare offsets of whole days from
        // now.
        val now = java.util.Date()
        assertFalse(now.isTommorow())
        assertTrue(now.addXdays(1).isTommorow())
        assertFalse(now.addXdays(3).isTommorow())
    }
}
