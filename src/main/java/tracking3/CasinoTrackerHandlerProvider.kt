package tracking3

import casinoevent.CasinoEventProperties
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty

/** Where the casino screens send their analytics events. */
interface CasinoTrackerHandlerProvider {
    fun trackEvent(eventName: CasinoFireBaseEventProperty.EventName, eventDetails: CasinoEventProperties)
}
