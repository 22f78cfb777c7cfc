/*
 * Formats the current time plus a server offset as a compact UTC string for the "reqts" request
 * field.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun putRequestTimestamp(mutableMap: MutableMap<String, String>, timeGap: Long) {
    mutableMap.put("reqts", formatTimestamp(timeGap))
}

fun formatTimestamp(timeGap: Long): String {
    val calendar = Calendar.getInstance()
    // timeGap shifts the clock, e.g. -1500 moves the stamp back 1.5 seconds.
    calendar.timeInMillis = System.currentTimeMillis() + timeGap
    val dateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ENGLISH)
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")

    return dateFormat.format(calendar.time)
}
