package analytics.task

import app.gamedata.GameSessionData
import java.util.Locale

/**
 * Game-session status checks. (Its measurement-flag supplier part belongs to the decompiled
 * Firebase measurement internals that stay out of the build.)
 */
class StatusChecker {
    companion object {
        @JvmStatic
        fun isOpen(gameSessionData: GameSessionData?): Boolean {
            // A null session or null status counts as not open; the status is uppercased before
            // comparing with OPEN.
            return gameSessionData?.status?.uppercase(Locale.getDefault()) == "OPEN"
        }
    }
}
