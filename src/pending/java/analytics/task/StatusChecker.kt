package analytics.task

import app.gamedata.GameSessionData
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.o4_2
import java.util.Locale

class StatusChecker : IdProvider {
    override fun getMeasurement(): Any? = (l4_2.b.get() as o4_2).c()

    companion object {
        @JvmStatic
        fun isOpen(gameSessionData: GameSessionData?): Boolean {
            // A null session or null status counts as not open; the status is uppercased before
            // comparing with OPEN.
            return gameSessionData?.status?.uppercase(Locale.getDefault()) == "OPEN"
        }
    }
}
