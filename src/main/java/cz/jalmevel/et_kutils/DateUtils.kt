/*
 * Does day-level date arithmetic and comparisons with one GregorianCalendar shared by every method
 * in the companion. Each method loads a date into that calendar through calendar.time and reads or
 * changes its fields. It copies out the values or a new Date before loading the next date, so the
 * order of these steps inside a method matters. Day comparisons go by year first and then day of
 * year, so the time of day does not affect them.
 */
package cz.jalmevel.et_kutils

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class DateUtils {
    companion object {

        private val calendar : Calendar = GregorianCalendar.getInstance()

        fun getStartOfDay(date: Date): Date {
            calendar.time = date
            // Fields are zeroed in the calendar's default time zone, so 14:35:10.250 becomes
            // 00:00:00.000 of the same day.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

        fun addXdays(date: Date, addDays: Int): Date {
            calendar.time = date
            // Adding to DAY_OF_YEAR rolls over into the next or previous year, and a negative
            // count moves backwards.
            calendar.add(Calendar.DAY_OF_YEAR, addDays)
            return calendar.time
        }

        fun isDayAfter(date: Date, addDays: Int, compareDate: Date = Date()): Boolean {

            calendar.time = compareDate
            val compareDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            val compareYear = calendar.get(Calendar.YEAR)

            calendar.time = date
            calendar.add(Calendar.DAY_OF_YEAR, addDays)

            val dateDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

            val dateYear = calendar.get(Calendar.YEAR)


            // Year decides first because day of year restarts each year: day 364 plus 3 days in a
            // 365-day year is day 2 of the next year, which counts as after day 300 of the earlier
            // year.
            return dateYear > compareYear || (dateYear == compareYear && dateDayOfYear > compareDayOfYear)
        }


        fun isDayBefore(date: Date, addDays: Int, compareDate: Date = Date()): Boolean {

            calendar.time = compareDate
            val compareDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            val compareYear = calendar.get(Calendar.YEAR)

            calendar.time = date
            calendar.add(Calendar.DAY_OF_YEAR, addDays)

            val dateDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

            val dateYear = calendar.get(Calendar.YEAR)


            return dateYear < compareYear || (dateYear == compareYear && dateDayOfYear < compareDayOfYear)
        }

        fun isStartOrEndOfDay(date: Date): Boolean {
            calendar.time = date

            // Only hour and minute are read, so 00:00:45 and 23:59:59 both count as start or end.
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val min = calendar.get(Calendar.MINUTE)

            //checking if the time is 00:00 or 23:59, so start or end of day
            val isDayStart = hour == 0 && min == 0
            val isDayEnd = hour == 23 && min == 59

            return isDayStart || isDayEnd
        }


        fun isTommorow(date: Date): Boolean {
            return isSameDay(date, addXdays(Date(), 1))
        }

        fun isSameDay(date: Date, date2: Date): Boolean {
            calendar.time = date2
            val compareDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            val compareYear = calendar.get(Calendar.YEAR)
            calendar.time = date
            return calendar.get(Calendar.YEAR) == compareYear && calendar.get(Calendar.DAY_OF_YEAR) == compareDayOfYear
        }

        fun isSameDayOrAfter(date: Date?, compareDate: Date = Date()): Boolean {
            // A null date returns false.
            date ?: return false
            calendar.time = date
            val dateDay = calendar.get(Calendar.DAY_OF_YEAR)
            calendar.time = date
            val dateYear = calendar.get(Calendar.YEAR)
            calendar.time = compareDate
            val compareDay = calendar.get(Calendar.DAY_OF_YEAR)
            calendar.time = compareDate
            val compareYear = calendar.get(Calendar.YEAR)

            return dateYear > compareYear || (dateYear == compareYear && dateDay >= compareDay)
        }

    }
}
