/*
 * Declares the app's date and time helpers: formatting dates, durations, elapsed time and the
 * current moment, and converting a date string to local time. Only getCurrentTimeMillis returns a
 * raw number; the others return text.
 */
package utils

import java.util.Locale

/** Date and time formatting as app/util/DateFormatHelper does it. */
interface DateUtils2 {
    fun localizeDateAndTime(dateString: String, locale: Locale): List<String>
    fun formatTimeAgo(startAt: Long, endAt: Long, timeUnitMap: Map<String, String>): String
    fun formatDuration(milliseconds: Long): String
    fun getNowFormatted(): String
    fun convertToLocalTime(date: String, pattern: String?): String?
    fun getGmtOffset(): String
    fun formatMillis(millis: Long): String
    fun getCurrentTimeMillis(): Long
    fun getNowFormattedWithSeconds(): String
}
