/*
 * Date extensions that pass the receiver as the first date to the DateUtils companion, compiled
 * into class DateUtilsKt. compareDate defaults to the current moment, so without it the checks are
 * made against today.
 */
@file:JvmName("DateUtilsKt")

package cz.jalmevel.et_kutils

import java.util.Date

fun Date.getStartOfDay(date: Date) = DateUtils.getStartOfDay(this)


fun Date.addXdays(addDays: Int) : Date {
    return DateUtils.addXdays(this, addDays)
}

fun Date.isSameDay(compareDate: Date): Boolean {
    return DateUtils.isSameDay(this, compareDate)
}

/**
 * addDays shifts the receiver, not compareDate, before the two are compared.
 */
fun Date.isDateAfter(addDays : Int, compareDate: Date = Date()): Boolean {
    return DateUtils.isDayAfter(this, addDays, compareDate)
}

fun Date.isDateBefore(addDays : Int, compareDate: Date = Date()): Boolean {
    return DateUtils.isDayBefore(this, addDays, compareDate)
}

fun Date.isSameDayOrAfter(compareDate: Date = Date()): Boolean {
    return DateUtils.isSameDayOrAfter(this, compareDate)
}

fun Date.isStartOrEndDate(): Boolean {
    return DateUtils.isStartOrEndOfDay(this)
}

fun Date.isTommorow(): Boolean {
    return DateUtils.isTommorow(this)
}
