/*
 * Defines the registration form's analytics calls. RegistrationTrackerHandler implements each one
 * by sending a Firebase event whose action is fixed by the method.
 */
package app.tracking

import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty

/** The registration form's analytics events (RegistrationTrackerHandler). */
interface RegistrationTracker {
    fun logEvent(eventName: FireBaseEventProperty.EventName, details: EventDetails)

    /**
     * Builds the event details from a label and a plain name string. The caller picks the action
     * instead of passing prepared details.
     */
    fun logEvent(
        eventName: FireBaseEventProperty.EventName,
        label: FireBaseEventProperty.Label,
        action: FireBaseEventProperty.Action,
        name: String,
    )

    fun trackEvent(eventName: FireBaseEventProperty.EventName, details: EventDetails)

    fun logErrorEvent(eventName: FireBaseEventProperty.EventName, details: EventDetails)

    fun logPreferenceChange(details: EventDetails)

    /**
     * The member id is sent along with the account-created event.
     */
    fun logRegistrationResult(details: EventDetails, memberId: String)
}
