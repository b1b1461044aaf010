package com.zalsato.extra

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private fun historyFormat() = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale("in", "ID"))

/** Parses a history date ("dd/MM/yy HH:mm:ss"); a text that does not parse gives Date(fallback). */
fun stringToDate(text: String?, fallback: Long): Date {
    return try {
        historyFormat().parse(text!!) ?: Date(fallback)
    } catch (e: ParseException) {
        Date(fallback)
    } catch (e: NullPointerException) {
        Date(fallback)
    }
}

@JvmName("stringToDateExt")
fun String.stringToDate(fallback: Long): Date = stringToDate(this, fallback)

/** Local midnight at the start of today. */
fun getToday(): Date {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

val today: Date
    @JvmName("todayDate") get() = getToday()

fun Date.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

/** Null instead of an exception when the text does not fit the format. */
fun dateFromString(text: String, format: SimpleDateFormat): Date? {
    return try {
        format.parse(text)
    } catch (e: ParseException) {
        null
    }
}
