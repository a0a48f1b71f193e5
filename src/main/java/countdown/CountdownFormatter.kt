package countdown

import java.util.Locale

/** The time left until an end, as the lobby's tiles show it (TimeFormatter). */
interface CountdownFormatter {
    fun formatCountdown(endMillis: Long, durationMillis: Long, locale: Locale): String
}
