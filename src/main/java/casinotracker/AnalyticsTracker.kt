package casinotracker

import casinoevent.CasinoEventProperties
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty

/**
 * The casino module's tracker. The app's pelmerio.FirebaseEventTracker implements it and maps each
 * event onto the shared Firebase contract.
 */
interface AnalyticsTracker {
    fun logEvent(eventName: CasinoFireBaseEventProperty.EventName, eventDetails: CasinoEventProperties)

    fun logMessage(message: String)
}
