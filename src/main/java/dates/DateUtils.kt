package dates

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Dates the server sends (in its own format) shown in the device's date format. */
class DateUtils {
    /** Null when the date can't be read in the given format (ISO 8601 when none is given). */
    fun parseAndFormatDate(dateString: String?, dateFormat: String?): String? =
        dateString?.let { date ->
            runCatching { SimpleDateFormat(dateFormat ?: "yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date) }
                .getOrNull()
                ?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
        }
}
