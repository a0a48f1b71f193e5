package datetime

import java.util.Date

/** Promotion dates (TimeFormatter). */
interface TimeHelper {
    fun isToday(date: Date?): Boolean

    /** A dd/M/yy date; null for null. */
    fun parseDate(dateString: String?): Date?
}
