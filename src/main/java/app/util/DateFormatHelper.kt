/*
 * Formats dates, times and durations for display, mostly in the device's default locale and time
 * zone. Local-time conversion goes through the injected TimezoneConverter, and its parse and
 * pattern failures become a null result. The other methods are independent of each other and keep
 * no state.
 */
package app.util

import logging.Logger
import utils.DateUtils2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow

class DateFormatHelper(private val gmtToNewTimezoneConverter: TimezoneConverter) : DateUtils2 {
    /**
     * Parses a fixed pattern in the default locale, so month and AM/PM names must match it. It
     * returns two entries: the short localized date and the short localized time in the given
     * locale. A mismatching string throws DateTimeParseException.
     */
    override fun localizeDateAndTime(dateString: String, locale: Locale): List<String> {
        val formattedDateAndTime = mutableListOf("", "")

        val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            .withLocale(locale)
        val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(locale)
        val date = LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("MMMM d, yyyy - h:mm a"))
        date.let {
            formattedDateAndTime[0] = it.format(dateFormatter)
            formattedDateAndTime[1] = it.format(timeFormatter)
        }
        return formattedDateAndTime
    }

    /**
     * Picks the largest whole unit below its next threshold and truncates: 7,200,000 ms is 7,200
     * s, which is under 86,400, giving "2 hours". A year counts as 365 days, and an endAt before
     * startAt yields a negative count of seconds.
     */
    override fun formatTimeAgo(startAt: Long, endAt: Long, timeUnitMap: Map<String, String>): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(endAt - startAt)
        return when {
            seconds < 60 -> {
                formatCountUnit(timeUnitMap["second"] ?: "second", seconds)
            }
            seconds < 3600 -> {
                val minutes =  seconds / 60
                formatCountUnit(timeUnitMap["minute"] ?: "minute", minutes)
            }
            seconds < 86400 -> {
                val hours =  seconds / 3600
                formatCountUnit(timeUnitMap["hour"] ?: "hour", hours)
            }
            seconds < 31536000 -> {
                val days =  seconds / 86400
                formatCountUnit(timeUnitMap["day"] ?: "day", days)
            }
            else -> {
                val years =  seconds / 31536000
                formatCountUnit(timeUnitMap["year"] ?: "year", years)
            }
        }
    }

    private fun formatCountUnit(unit: String, count: Long): String {
        // Plural is an s appended to the possibly localized unit, and only a count of exactly 1
        // stays singular, so 0 gives "0 seconds".
        val formattedUnit = if (count == 1L) unit else "${unit}s"
        return "$count $formattedUnit"
    }

    /**
     * Walks hours, then minutes, then seconds, taking the whole count of each and keeping the
     * remainder. For example, 3,725,000 ms gives 1 hour, the remaining 125,000 gives 2 minutes and
     * the last 5,000 gives 5 seconds: "1 hour 2 minutes 5 seconds". Zero units are skipped, and
     * under a second returns an empty string.
     */
    override fun formatDuration(milliseconds: Long): String {
        var remainingMilliseconds = milliseconds.toDouble()
        val formattedTime = StringBuilder()

        for (i in 2 downTo 0) {
            val timeUnitInMs = 1000 * 60.0.pow(i)
            val value = floor(remainingMilliseconds / timeUnitInMs).toInt()
            if (value > 0) {
                val pluralSuffix = if (value > 1) "s" else ""
                val timeUnitString = when (i) {
                    2 -> "hour"
                    1 -> "minute"
                    0 -> "second"
                    else -> null
                }
                timeUnitString?.let {
                    formattedTime.append(" $value $it$pluralSuffix")
                }
            }
            remainingMilliseconds %= timeUnitInMs
        }

        return formattedTime.toString().trim()
    }

    override fun getNowFormatted(): String {
        val now = Date()
        val formatter = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())
        return formatter.format(now)
    }

    /**
     * Reads date as GMT and returns it in the system zone. The pattern defaults to day-month-year
     * with 24-hour time. An invalid pattern or unparsable date logs a warning and returns null.
     */
    override fun convertToLocalTime(date: String, pattern: String?): String? {
        var formattedDate: String? = null
        try {
            formattedDate = gmtToNewTimezoneConverter.convertGmtToZone(
                date,
                ZoneId.systemDefault(),
                pattern ?: "dd/MM/yyyy - HH:mm:ss",
                FormatStyle.SHORT
            )
        } catch (e: IllegalArgumentException) {
            Logger.instance.warning(e,"failed to get simple data format as the pattern is invalid")
        } catch (e: DateTimeParseException) {
            Logger.instance.warning(e, "Failed to parse the Date")
        }
        return formattedDate
    }

    override fun getGmtOffset(): String {
        val tz = TimeZone.getDefault()
        val offset = tz.rawOffset // offset will be in milliseconds
        // The absolute offset is formatted as a time and the sign is added afterwards: -18,000,000
        // ms becomes 05:00, then "-05:00". rawOffset leaves out daylight saving.
        val date = Date(abs(offset).toLong())
        val format = SimpleDateFormat("HH:mm")
        // Format the offset itself, not a local wall-clock time
        format.timeZone = TimeZone.getTimeZone("UTC")
        val offsetHour = format.format(date)

        // Determine the sign based on the numeric offset
        val sign = if (offset < 0) {
            "-"
        } else {
            "+"
        }
        // Prepend the sign and return the final string
        return sign + offsetHour
    }

    /**
     * Uses the device's default locale and time zone.
     */
    override fun formatMillis(millis: Long): String {
        val format: DateFormat = SimpleDateFormat("MMMM d, y - h:mm a")
        val timestamp = Calendar.getInstance()
        timestamp.timeInMillis = millis
        return format.format(timestamp.time)
    }

    override fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun getNowFormattedWithSeconds(): String {
        val millis = Calendar.getInstance().timeInMillis
        return SimpleDateFormat("MMMM d, y - HH:mm:ss", Locale.getDefault()).format(millis)
    }

    /** A date as the XMPP limit popups show it; isLong adds the time of day. */
    fun formatDate(millis: Long, isLong: Boolean): String = Companion.formatDate(millis, dateOnly = !isLong)

    private companion object {

        // dateOnly drops the time of day. The formatter is built per call with the default locale
        // and zone.
        fun formatDate(millis: Long, dateOnly: Boolean): String {
            val format = if (!dateOnly) {
                "MMMM d, y - h:mm a"
            } else {
                "MMMM d, y"
            }

            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return sdf.format(Date(millis))
        }
    }
}
