package date

/** Day and time left for the daily games and offers (TimeFormatter). */
interface DateUtil {
    /** Days left in this month, today not counted. */
    fun daysLeftInMonth(): Int

    /** Time left until the end of today, as HH:mm:ss. */
    fun formatTimeUntilEndOfDay(): String
}
