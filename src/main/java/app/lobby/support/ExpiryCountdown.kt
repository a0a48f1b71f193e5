/*
 * Turns a UTC timestamp string (yyyy-MM-dd HH:mm:ss) into an HH:mm:ss countdown from now, and
 * applies a fee rule to an amount. Both are companion functions, so no instance is needed.
 */
package app.lobby.support

import logging.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone

class ExpiryCountdown {
    val random = Random()

    companion object {
        fun formatTimeUntil(expiryDateString: String): String {
            var expiry: Date? = null
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // Set the timezone to UTC because the date string has no timezone info.
                sdf.timeZone = TimeZone.getTimeZone("UTC")

                // An empty string skips parsing and leaves expiry null, so the placeholder is
                // returned; parse failures are logged and take the same path.
                if (expiryDateString.isNotEmpty()) {
                    expiry = sdf.parse(expiryDateString)
                }
            } catch (e: IllegalArgumentException) {
                Logger.logException(e)
            } catch (e: ParseException) {
                Logger.logException(e)
            }
            if (expiry != null) {
                // A negative difference is clamped to zero, so a past expiry shows 00:00:00.
                val diff = Date(maxOf(0L, expiry.time - Date(System.currentTimeMillis()).time))
                // Format the remaining time
                val countDownSdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                countDownSdf.timeZone = TimeZone.getTimeZone("UTC")
                return countDownSdf.format(diff)
            } else {
                return "--:--:--"
            }
        }


        fun applyFee(amount: Double): Double {
            val margin: Double = 300.0
            val fee: Double = 30.0
            val keepRatio: Double = 0.9

            // Below 300 the amount keeps 90%, e.g. 200 gives 180; from 300 up a flat 30 comes off,
            // e.g. 500 gives 470.
            return if (amount < margin) amount * keepRatio
            else amount - fee
        }
    }
}
