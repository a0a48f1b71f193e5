/*
 * Converts casino analytics events into the shared Firebase event model and passes them to an
 * app-level AnalyticsTracker, while logMessage writes text to the Crashlytics log. logEvent
 * matches each casino property to its FireBaseEventProperty counterpart by comparing text values,
 * so both sides must use the same strings. An unmatched event name, category, action or label
 * falls back to the matching NO_* entry. An unmatched purpose, component, screen or element
 * becomes null. Name, section and position are not looked up but wrapped as raw text.
 */
package pelmerio

import app.tracking4.AnalyticsTracker
import casinoevent.CasinoEventProperties
import casinotracker.AnalyticsTracker as BehaviorAnalyticsTracker
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class FirebaseEventTracker(private val behaviorTrackerHandler: AnalyticsTracker) :
    BehaviorAnalyticsTracker {

    override fun logEvent(eventName: CasinoFireBaseEventProperty.EventName, eventDetails: CasinoEventProperties) {
        // If the casino event name's text has no counterpart, the event is still sent, as NO_NAME,
        // rather than dropped.
        val eventNameValue =
            FireBaseEventProperty.EventName.entries.firstOrNull { it.text == eventName.text }
                ?: FireBaseEventProperty.EventName.NO_NAME

        // Absent properties stay null here; present ones carry their text over unchecked.
        val name =
            eventDetails.name?.let {
                FireBaseEventProperty.Name.RawValue(it.text)
            }
        val eventSectionValue =
            eventDetails.section?.let {
                FireBaseEventProperty.Section.EventSection(it.text)
            }
        val promoPosition =
            eventDetails.position?.let {
                FireBaseEventProperty.Position.PromoPosition(it.text)
            }
        val category =
            FireBaseEventProperty.Category.entries.firstOrNull { it.text == eventDetails.category.text }
                ?: FireBaseEventProperty.Category.NO_CATEGORY

        val action = FireBaseEventProperty.Action.entries.firstOrNull { it.text == eventDetails.action.text }
            ?: FireBaseEventProperty.Action.NO_ACTION

        val label = FireBaseEventProperty.Label.entries.firstOrNull { it.text == eventDetails.label.text }
            ?: FireBaseEventProperty.Label.NO_LABEL

        // Unlike category, action and label, these four lookups have no fallback entry, so an
        // unmatched or absent value is passed on as null.
        val purposeValue =
            FireBaseEventProperty.Purpose.entries.firstOrNull { it.text == eventDetails.purpose?.text }

        val componentValue =
            FireBaseEventProperty.Component.entries.firstOrNull { it.text == eventDetails.component?.text }

        val componentScreenValue =
            FireBaseEventProperty.Screen.entries.firstOrNull { it.text == eventDetails.screen?.text }

        val element =
            FireBaseEventProperty.Element.entries.firstOrNull { it.text == eventDetails.element?.text }

        val eventDetailProperties =
            EventDetails(
                category = category,
                action = action,
                label = label,
                name = name,
                section = eventSectionValue,
                position = promoPosition,
                component = componentValue,
                screen = componentScreenValue,
                element = element,
                purpose = purposeValue,
            )
        // The third argument is always passed as null from this tracker.
        behaviorTrackerHandler.trackFirebaseEvent(eventNameValue, eventDetailProperties, null)
    }

    override fun logMessage(message: String) {
        // Crashlytics keeps these lines and sends them with the next crash or non-fatal report,
        // not as analytics events.
        FirebaseCrashlytics.getInstance().log(message)
    }
}
