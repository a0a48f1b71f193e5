/*
 * Converts a date-time string read as GMT into a given zone and formats it in a localized style;
 * the companion adds a string interleave helper.
 */
package app.util

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

class TimezoneConverter {

    fun convertGmtToZone(
        date: String,
        newZoneId: ZoneId,
        pattern: String,
        formatStyle: FormatStyle
    ): String {
        val locale = Locale.getDefault()
        return try {
            val format = DateTimeFormatter.ofLocalizedDateTime(formatStyle).withLocale(locale)
            val gmtZone = ZoneId.of("GMT")
            val dateTime = LocalDateTime.parse(date, DateTimeFormatter.ofPattern(pattern))
            // The parsed string has no zone, so it is pinned to GMT and then shifted to the same
            // instant in newZoneId: 15:00 becomes 10:00 in a zone five hours behind. Parse errors
            // propagate to the caller.
            val zonedDatedTime = ZonedDateTime.of(dateTime, gmtZone)
            val zonedDateTime = zonedDatedTime.withZoneSameInstant(newZoneId)
            zonedDateTime.format(format)
        } catch (e: Exception) {
            throw e
        }
    }

    companion object {
        fun String.interleave(other: String): String {
            val diff = this.length - other.length
            // The receiver must be equal in length or one longer: "abc".interleave("12") gives
            // "a1b2c".
            if (diff < 0 || diff > 1) throw IllegalArgumentException("Invalid input received")

            val strBuilder = StringBuilder(this.length + other.length)
            for (idx in this.indices) {
                strBuilder.append(this[idx])
                if (other.length > idx) strBuilder.append(other[idx])
            }
            return strBuilder.toString()
        }
    }
}
