/*
 * Implements a() from g1_2 by casting f4_2.b.get() to i4_2 and returning the result of its S()
 * call.
 */
package app.util

import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.i4_2
import analytics.task.g1_2

class AnalyticsSessionProvider : g1_2 {
    override fun a(): Any? {
        return (f4_2.b.get() as i4_2).S()
    }

    private companion object {
        fun Long.formatTwoDigits(): String {
            return String.format("%02d", this)
        }
    }
}
