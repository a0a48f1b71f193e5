/*
 * Formats, parses and measures dates for display, mostly through SimpleDateFormat instances built
 * fresh on each call, so no formatter is shared between threads. Time zones come from several
 * places: UTC for parsing and formatting server strings, the remote configuration's zone for
 * formatDate output, New York for the NJ venture and the US-format setting, and the device default
 * elsewhere. Other helpers measure spans from now, such as the rest of the day, days left in the
 * month and time since a login. timerTask builds a CountDownTimer that reports hh:mm:ss text.
 */
package com.velnedex.core.utils

import android.content.Context
import android.os.CountDownTimer
import com.velnedex.core.R
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.VentureType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {

    @Suppress("SameParameterValue")
    fun getSimpleDateFormat(
        pattern: String,
        locale: Locale = Locale.getDefault(),
        timeZoneId: String?
    ): SimpleDateFormat {
        // A null timeZoneId leaves the formatter on the device's default zone.
        return SimpleDateFormat(pattern, locale).apply {
            if (timeZoneId != null) {
                timeZone = TimeZone.getTimeZone(timeZoneId)
            }
        }
    }

    fun isDataAfter(
        format: String,
        date: String
    ): Boolean {
        val parser = SimpleDateFormat(format, Locale.getDefault())
        // parse throws ParseException on a string that does not match the format. The result is
        // compared with the current instant, so a date equal to now returns false.
        val fromDateMaxDate = parser.parse(date)

        val today = Date()

        return today.after(fromDateMaxDate)
    }

    fun formatDate(
        date: String?,
        parseDateFormat: String,
        outputDateFormat: String
    ): String? {
        if (date == null) return null
        return try {
            val remoteTimeZoneConfig = RemoteVentureConfigurationManager.remoteTimeZoneConfig

            // Input is read as UTC and rewritten in the remote-configured zone. If that config is
            // null, the output uses the device zone. Any failure, including a parse error, yields
            // null.
            val parser = getSimpleDateFormat(parseDateFormat, timeZoneId = "UTC")
            val parsedDate = parser.parse(date)

            val formatter = getSimpleDateFormat(outputDateFormat, timeZoneId = remoteTimeZoneConfig)
            formatter.format(parsedDate)
        } catch (ex: Exception) {
            null
        }
    }

    fun formatUTC(date: Date, format: String): String {
        val sdfOutput = SimpleDateFormat(format, Locale.getDefault())
        sdfOutput.timeZone = TimeZone.getTimeZone("UTC")
        return sdfOutput.format(date)
    }

    fun parse(date: String, format: String): Date? {
        return try {
            val sdfOutput = SimpleDateFormat(format, Locale.getDefault())
            sdfOutput.timeZone = TimeZone.getTimeZone("UTC")
            sdfOutput.parse(date)
        } catch (ex: Exception) {
            null
        }
    }

    @Throws(ParseException::class)
    fun getDate(date: Long): String {
        val locale = Locale.getDefault()
        val date1 = SimpleDateFormat("dd/MM/yyyy", locale)
        // Formatting to dd/MM/yyyy and parsing it back drops the time of day, so the output
        // reflects only the local calendar day. An empty string comes back only if parsing returns
        // null.
        val parsedDate = date1.parse(date1.format(Date(date)))
        var formattedDate: String? = null
        if (parsedDate != null) {
            val date2 = SimpleDateFormat("dd MMM yyyy", locale)
            formattedDate = date2.format(parsedDate)
        }
        return formattedDate ?: ""
    }

    fun getDateTimeBasedOnVenture(date: Long, includeUSTimeZone: Boolean = false): String {
        val locale = Locale.getDefault()
        val date1 =
            if (CoreApplication.instance.getVentureType() == VentureType.NJ)
                // When includeUSTimeZone is true, the pattern shows only month name, day and year.
                // Otherwise it adds hour, minute and AM/PM. Both are rendered in New York time
                // with US month names.
                getSimpleDateFormat(
                    if (includeUSTimeZone)
                        "MMMM d, y"
                    else
                        "MMMM d, y - h:mm a",
                    Locale.US,
                    "America/New_York"
                )
            else
                SimpleDateFormat("dd/MM/yyyy", locale)

        return date1.format(Date(date))
    }

    fun getDaysRemainingCurrentMonth(): Int {
        val mycal = Calendar.getInstance()
        // Example: on day 10 of a 30-day month this returns 20, and on the last day it returns 0.
        return mycal.getActualMaximum(Calendar.DATE) - mycal.get(Calendar.DATE)
    }



    /**
     * Returns the milliseconds left until 23:59:59.999 today in the default zone, not a timestamp.
     * At 23:00:00.000 it returns 3,599,999.
     */
    fun getEndOfDayTime(): Long {
        val cal = Calendar.getInstance()
        val nowTime = cal.timeInMillis
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999

        return cal.timeInMillis - nowTime
    }

    fun timerTask(date: Long, countDownInterval: Long, callback: (time: String) -> Unit): CountDownTimer {
        return object : CountDownTimer(date, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Hours are not capped at 24, so long spans print more than two digits. Example:
                // 3,725,000 ms gives hours 01 and a remainder of 125,000, which gives minutes 02
                // and then seconds 05. The callback receives " 01:02:05", including the leading
                // space.
                val formattedHours = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                val millis = millisUntilFinished - TimeUnit.HOURS.toMillis(formattedHours.toLong())
                val formattedMinutes = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis))
                val formattedSeconds =
                    String.format(
                        "%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.MINUTES.toMillis(formattedMinutes.toLong()))
                    )

                callback(" $formattedHours:$formattedMinutes:$formattedSeconds")
            }

            override fun onFinish() {
                cancel()
            }
        }
    }

    fun formatDate(lastLogged: String, context: Context): String {
        val locale = Locale.getDefault()

        var dateFormat = SimpleDateFormat("dd/MM/yyyy", locale)
        val timeFormat = SimpleDateFormat("HH:mm", locale)
        // The US format switches both the date and the time formatter to New York. Otherwise both
        // use the device zone and locale. Time is 24-hour either way.
        if (CoreApplication.ventureConfiguration.isDateUSFormat) {
            dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val timeZone = TimeZone.getTimeZone("America/New_York")
            dateFormat.timeZone = timeZone
            timeFormat.timeZone = timeZone
        }

        val date = Date()
        // lastLogged must be epoch milliseconds as a decimal string, or toLong throws
        // NumberFormatException.
        date.time = lastLogged.toLong()

        return context.getString(
            R.string.login_last_date,
            dateFormat.format(date.time),
            timeFormat.format(date.time)
        )
    }

    fun getTimeAgo(lastLogged: String, context: Context): String {
        val time: Date = Date()
        time.time = lastLogged.toLong()
        val timeConnection = System.currentTimeMillis() - time.time

        return when {
            // Buckets truncate, so 90,000 ms gives 1 minute and 7,200,000 ms gives 2 hours. The
            // plural quantity and the displayed number are the same value. A future time gives a
            // negative difference and falls into the seconds text.
            timeConnection < 1000.toLong() * 60 ->
                context.resources.getString(R.string.login_num_seconds_ago)

            timeConnection < 1000.toLong() * 60 * 60 ->
                context.resources.getQuantityString(
                    R.plurals.num_minutes_ago,
                    (timeConnection / (1000 * 60)).toInt(),
                    timeConnection / (1000 * 60)
                )

            timeConnection < 1000.toLong() * 60 * 60 * 24 ->
                context.resources.getQuantityString(
                    R.plurals.num_hours_ago,
                    (timeConnection / (1000 * 60 * 60)).toInt(),
                    timeConnection / (1000 * 60 * 60)
                )

            else ->
                context.resources.getQuantityString(
                    R.plurals.num_days_ago,
                    (timeConnection / (1000 * 60 * 60 * 24)).toInt(),
                    timeConnection / (1000 * 60 * 60 * 24))
        }
    }

    /**
     * Truncates toward zero, so 129,600,000 ms (1.5 days) gives 1.
     */
    fun getDurationInDays(timeInMillis: Long): Int {
        return TimeUnit.DAYS.convert(
            timeInMillis,
            TimeUnit.MILLISECONDS
        ).toInt()
    }

    @Throws(ParseException::class)
    fun getDateFromDateString(dateString: String?): Date? {
        // Expects day/month/two-digit year with no zero padding required, parsed in the device
        // zone. A null input returns null without parsing.
        val format = SimpleDateFormat("dd/M/yy", Locale.getDefault())
        return dateString?.let {
            format.parse(it)
        }
    }

    fun isToday(date: Date?): Boolean {
        // Null is never today. Otherwise the platform checks the instant against the current day
        // in the default zone.
        return date != null && android.text.format.DateUtils.isToday(date.time)
    }

    fun formatExpiryTime(expiration: Long): Long
    {
        val cal = Calendar.getInstance()
        // Adds the given number of days, truncated to Int, to the current moment and returns the
        // resulting epoch milliseconds.
        cal.add(Calendar.DAY_OF_YEAR, expiration.toInt())
        return cal.timeInMillis
    }
}
