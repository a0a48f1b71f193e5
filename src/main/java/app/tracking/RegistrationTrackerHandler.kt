/*
 * Turns each registration tracking call into one AnalyticsTracker.trackFirebaseEvent call. The
 * method stamps the details with its own action: click, dismiss, view or account created. Only
 * logRegistrationResult passes a member id; every other call passes null as the third argument.
 */
package app.tracking

import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails.Companion.withAction
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Name

/**
 * Sends the registration form's events as Firebase events in the registration category: clicks,
 * views of inline errors, dismissals, and the created account with its member id.
 */
class RegistrationTrackerHandler(private val analyticsTracker: AnalyticsTracker) : RegistrationTracker {
    override fun logEvent(eventName: EventName, details: EventDetails) =
        analyticsTracker.trackFirebaseEvent(eventName, withAction(details, Action.CLICK), null)

    /**
     * Unlike the other methods, the action comes from the caller. The name string is wrapped as
     * Name.RawValue inside fresh details that hold only the label and name.
     */
    override fun logEvent(eventName: EventName, label: Label, action: Action, name: String) =
        analyticsTracker.trackFirebaseEvent(eventName, withAction(EventDetails(label = label, name = Name.RawValue(name)), action), null)

    /**
     * The DISMISS action is what separates this event from a click sent through logEvent with the
     * same event name and details.
     */
    override fun trackEvent(eventName: EventName, details: EventDetails) =
        analyticsTracker.trackFirebaseEvent(eventName, withAction(details, Action.DISMISS), null)

    /**
     * Inline errors are reported with the VIEW action when they are shown.
     */
    override fun logErrorEvent(eventName: EventName, details: EventDetails) =
        analyticsTracker.trackFirebaseEvent(eventName, withAction(details, Action.VIEW), null)

    /**
     * Preference changes carry no event name of their own, only EventName.NO_NAME with a click
     * action.
     */
    override fun logPreferenceChange(details: EventDetails) =
        analyticsTracker.trackFirebaseEvent(EventName.NO_NAME, withAction(details, Action.CLICK), null)

    override fun logRegistrationResult(details: EventDetails, memberId: String) =
        analyticsTracker.trackFirebaseEvent(EventName.ACCOUNT_CREATED, withAction(details, Action.ACCOUNT_CREATED), memberId)
}
