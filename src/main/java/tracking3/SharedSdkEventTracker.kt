/*
 * Passes each casino tracking event, with its name and details unchanged, to the event tracker of
 * the given SharedSdk.
 */
package tracking3

import casinoevent.CasinoEventProperties
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import sdk.SharedSdk

internal class SharedSdkEventTracker(private val sharedSdk: SharedSdk) : CasinoTrackerHandlerProvider {
    override fun trackEvent(eventName: CasinoFireBaseEventProperty.EventName, eventDetails: CasinoEventProperties) {
        sharedSdk.eventTracker.track(
            eventName = eventName,
            eventDetails = eventDetails,
        )
    }
}
