/*
 * Converts durations between milliseconds, English text and a narrow ISO-8601 "PT…S" form, and
 * picks a display string for a duration by its size. formatDate and isLessThan5Minutes share the
 * 300-second cut-off. The trailing extensions only delegate; JvmName stops each from clashing with
 * its top-level twin's JVM signature.
 */
package com.velnedex.core.utils.formatting

import android.content.Context
import com.velnedex.core.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.pow

@JvmField
val isoDateRegex = "^PT([0-9]{0,2}H)?([0-9]{0,2}M)?([0-9]{0,2}\\.[0-9]{0,3}S)$".toRegex()

fun millisToString(millis: Long, showSeconds: Boolean = true): String {
    var remainder = millis.toDouble()
    val result = StringBuilder()
    // Splits the duration into hours, minutes and seconds, largest unit first
    for (i in 2 downTo 0) {
        // Gives 3,600,000 ms for hours, 60,000 for minutes and 1,000 for seconds.
        val denominator = 1000.0 * 60.0.pow(i)
        val quotientInt = floor(remainder / denominator).toInt()
        // Zero units are skipped: 3,661,000 ms gives "1 hour 1 minute 1 second", while anything
        // under one second gives "".
        if (quotientInt > 0) {
            val item: String? = when (i) {
                2 -> "hour"
                1 -> "minute"
                0 -> if (showSeconds) "second" else null
                else -> null
            }
            item?.let {
                result.append(" $quotientInt $it" + if(quotientInt>1) "s" else "")
            }
        }
        // Keeps only what is below this unit, so leftover milliseconds under a second are dropped.
        remainder %= denominator
    }
    return result.toString().trim()
}

fun isotoMillis(isoString: String): Long {
    val destructure = isoDateRegex.matchEntire(isoString)?.destructured
    if (destructure != null) {
        val (hour, minutes, seconds) = destructure
        // Each substring drops the trailing unit letter; an absent optional group is empty and
        // counts as 0.
        val finalHour = (if (hour.isNotEmpty()) hour.substring(0, hour.length - 1).toLong() * 1000 * 60 * 60 else 0L)
        val finalMinutes = (if (minutes.isNotEmpty()) minutes.substring(0, minutes.length - 1).toLong() * 1000 * 60 else 0L)
        // "12.5S" becomes 12.5 × 1000 = 12,500 ms.
        val finalSeconds = (if (seconds.isNotEmpty()) (seconds.substring(0, seconds.length - 1).toFloat() * 1000).toLong() else 0L)

        return finalHour + finalMinutes + finalSeconds
    }

    // Any string that doesn't match the regex yields 0.
    return 0
}

/**
 * Treats date as a duration from now and returns null from one week (604,800 s) upward; for
 * example 90,000 ms gives "01:30".
 */
fun formatDate(date: Long, context: Context): CharSequence? {
    val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(date)
    var format: String? = null
    if (durationInSeconds <= 300) {
        format = String.format(Locale.UK, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(date), durationInSeconds % 60)
    } else if (durationInSeconds < 3600) {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(date).toString()
        return context.resources.getString(R.string.minutes, minutes)
    } else if (durationInSeconds < 86400) {
        // Formats the wall-clock time date ms from now; removing ":00" turns "3:00 PM" into "3
        // PM".
        format = convert(System.currentTimeMillis() + date, "h:mm a").replace(":00", "")
    } else if (durationInSeconds < 604800) {
        format = convert(System.currentTimeMillis() + date, "E h:mm a").replace(":00", "")
    }
    return format
}

fun convert(timeInMilliSeconds: Long, format: String): String {
    // UK locale fixes day names and AM/PM; the zone is the device default.
    val sdf = SimpleDateFormat(format, Locale.UK)
    return sdf.format(Date(timeInMilliSeconds))
}

fun isLessThan5Minutes(date: Long): Boolean {
    val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(date)
    return durationInSeconds <= 300
}

@JvmName("millisToStringOf")
fun Long.millisToString(showSeconds: Boolean = true): String = millisToString(this, showSeconds)

@JvmName("isotoMillisOf")
fun String.isotoMillis(): Long = isotoMillis(this)

@JvmName("formatDateOf")
fun Long.formatDate(context: Context): CharSequence? = formatDate(this, context)
@JvmName("isLessThan5MinutesOf")
fun Long.isLessThan5Minutes(): Boolean = isLessThan5Minutes(this)
