/*
 * Supplies countdown, month, end-of-day and date helpers built on Calendar, SimpleDateFormat and
 * TimeUnit. formatCountdown measures the time left until an end moment and passes it to
 * formatDuration, which picks a format by the length of the span; formatDuration and formatDate
 * live in the companion.
 */
package app.lobby.support

import countdown.CountdownFormatter
import android.text.format.DateUtils
import date.DateUtil
import datetime.TimeHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import format.padTwoDigits

class TimeFormatter : CountdownFormatter, DateUtil, TimeHelper {
    override fun formatCountdown(endMillis: Long, durationMillis: Long, locale: Locale): String {
        val now = System.currentTimeMillis()
        val diff = endMillis - now
        // Once the end moment has passed, the full durationMillis is formatted instead of the time
        // left; a null result from formatDuration becomes an empty string.
        return if (diff <= 0) formatDuration(durationMillis, locale).orEmpty()
               else formatDuration(diff, locale).orEmpty()
    }

    override fun daysLeftInMonth(): Int {
        val now = Calendar.getInstance()
        val end = now.getActualMaximum(Calendar.DAY_OF_MONTH)
        val nowDay = now[Calendar.DATE]
        // Counts the days after today in the current month, e.g. the 28th of a 31-day month gives
        // 3 and the last day gives 0.
        return (end - nowDay)
    }

    override fun formatTimeUntilEndOfDay(): String {
        val cal = Calendar.getInstance()
        val nowMillis = cal.timeInMillis

        // Moves the calendar to the last millisecond of today in the default time zone.
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)

        val diffMillis = cal.timeInMillis - nowMillis

        // Splits the span into parts, e.g. 3,723,000 ms is 1 hour, 2 minutes and 3 seconds, shown
        // as 01:02:03.
        val hours = java.util.concurrent.TimeUnit.MILLISECONDS.toHours(diffMillis)
        val minutes = java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(
            diffMillis - java.util.concurrent.TimeUnit.HOURS.toMillis(hours)
        )
        val seconds = java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(
            diffMillis
                    - java.util.concurrent.TimeUnit.HOURS.toMillis(hours)
                    - java.util.concurrent.TimeUnit.MINUTES.toMillis(minutes)
        )

        return "${hours.padTwoDigits()}:${minutes.padTwoDigits()}:${seconds.padTwoDigits()}"
    }

    override fun isToday(date: Date?): Boolean {
        return date != null && DateUtils.isToday(date.time)
    }

    override fun parseDate(dateString: String?): Date? {
        val dateFormat = SimpleDateFormat("dd/M/yy", Locale.getDefault())
        // A null string yields null; an unparseable string lets the ParseException from parse
        // propagate.
        return dateString?.let(dateFormat::parse)
    }

    companion object {
        fun formatDate(millis: Long, pattern: String, locale: Locale): String {
            val formatter = SimpleDateFormat(pattern, locale)
            return formatter.format(Date(millis))
        }

        private fun formatElapsed(millis: Long, pattern: String, locale: Locale): String {
            val formatter = SimpleDateFormat(pattern, locale)
            // UTC keeps the local offset from shifting the duration when it is read as a clock
            // time.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return formatter.format(Date(millis))
        }

        fun formatDuration(millis: Long, locale: Locale): String? {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
            // For example, 90 seconds gives 01:30 and 20 minutes gives "20 mins". Spans under a
            // day or a week show the target's clock time or weekday and time, with ":00" removed,
            // so 3:00 PM reads as 3 PM.
            return when {
                seconds <= 5 * 60 -> formatElapsed(millis, "mm:ss", locale)
                seconds < 60 * 60 -> "${formatElapsed(millis, "m", locale)} mins"
                seconds < 24 * 60 * 60 -> {
                    val targetTime = System.currentTimeMillis() + millis
                    formatDate(targetTime, "h:mm a", locale).replace(":00", "")
                }
                seconds < 7 * 24 * 60 * 60 -> {
                    val targetTime = System.currentTimeMillis() + millis
                    formatDate(targetTime, "E h:mm a", locale).replace(":00", "")
                }
                else -> null // A week or longer is not formatted
            }
        }
    }
}
