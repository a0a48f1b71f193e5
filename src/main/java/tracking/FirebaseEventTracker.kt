/*
 * Converts three kinds of tracking payloads into Firebase Analytics events through the wrapped
 * tracker. Each method follows the same order: read the param provider, set the user id from its
 * trackingScreen, build a base bundle from the shared event params, write the event-specific
 * fields as string entries, log the written entries at debug level, then call logEvent. Only the
 * behaviour-event path passes extraEventInfo to the bundle builder, and the other two pass null.
 */
package tracking

import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.library.trackingcontract.model.PaymentLobbyEventDetails
import com.velnedex.ballybet.library.trackingcontract.model.UnifiedMfeEventDetails
import logging.Logger
import app.tracking3.FirebaseEventTracker as FirebaseEventTrackerImpl

/**
 * Logs unified MFE, behaviour and payment lobby events to Firebase Analytics.
 */
internal class FirebaseEventTracker(
    private val firebaseTracker: FirebaseEventTrackerImpl
) : AnalyticsTracker {

    override fun trackUnifiedMfeEvent(eventName: String, eventDetails: UnifiedMfeEventDetails) {
        val paramProvider = firebaseTracker.eventParamProvider
        firebaseTracker.setUserId(paramProvider.trackingScreen)
        // The event-specific putString calls below run after the base bundle is built, so any key
        // that buildEventBundle already set under the same name is overwritten by the event field.
        val bundle = FirebaseEventTrackerImpl.buildEventBundle(paramProvider.eventParams, null)
        // The debug log prints only the entries that passed the filter, so it matches what was
        // actually written to the bundle.
        mapOf(
            "event_category" to eventDetails.category,
            "section" to eventDetails.section,
            "name" to eventDetails.name,
            "event_label" to eventDetails.label,
            "event_action" to eventDetails.action,
            "value" to eventDetails.value,
            "units" to eventDetails.units,
            "position" to eventDetails.position,
            "secondary_name" to eventDetails.secondaryName,
            "game_id" to eventDetails.gameId,
            "orientation" to eventDetails.orientation,
            "host" to eventDetails.host,
            "campaign_name" to eventDetails.campaignName,
            "section_index" to eventDetails.sectionIndex,
            "component" to eventDetails.component,
            "element" to eventDetails.element,
            "purpose" to eventDetails.purpose,
        )
            // Only params with a value are added to the bundle
            .entries.filter { it.value != null }
            .onEach { bundle.putString(it.key, it.value) }
            .also { Logger.appLogger.debug("UnifiedMfeEvent: $eventName - $it") }
        firebaseTracker.firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun trackFirebaseEvent(
        eventName: FireBaseEventProperty.EventName,
        eventDetails: EventDetails,
        extraEventInfo: String?
    ) {
        val paramProvider = firebaseTracker.eventParamProvider
        firebaseTracker.setUserId(paramProvider.trackingScreen)
        val bundle = FirebaseEventTrackerImpl.buildEventBundle(paramProvider.eventParams, extraEventInfo)
        // Category, action and label are read from non-null properties and the rest through safe
        // calls. With no filter here, each null optional field is still put into the bundle under
        // its key with a null value.
        mapOf(
            "event_category" to eventDetails.category.text,
            "event_action" to eventDetails.action.text,
            "event_label" to eventDetails.label.text,
            "name" to eventDetails.name?.text,
            "section" to eventDetails.section?.text,
            "position" to eventDetails.position?.text,
            "component" to eventDetails.component?.text,
            "element" to eventDetails.element?.text,
            "purpose" to eventDetails.purpose?.text,
            "screen" to eventDetails.screen?.text,
            "value" to eventDetails.value?.text,
        )
            .entries.toList()
            .onEach { bundle.putString(it.key, it.value) }
            .also { Logger.appLogger.debug("BehaviourEvent: $eventName - $it") }
        // Firebase receives the enum's text as the event name, while the debug log above prints
        // eventName itself.
        firebaseTracker.firebaseAnalytics.logEvent(eventName.text, bundle)
    }

    override fun trackPaymentLobbyEvent(eventName: String, eventDetails: PaymentLobbyEventDetails) {
        val paramProvider = firebaseTracker.eventParamProvider
        firebaseTracker.setUserId(paramProvider.trackingScreen)
        val bundle = FirebaseEventTrackerImpl.buildEventBundle(paramProvider.eventParams, null)
        // This uses the same mapping style as the behaviour path without filtering, so null fields
        // are stored in the bundle with null values. The host field is keyed "host_person" here
        // rather than "host".
        mapOf(
            "event_category" to eventDetails.category,
            "event_action" to eventDetails.action,
            "event_label" to eventDetails.label,
            "value" to eventDetails.value,
            "units" to eventDetails.units,
            "name" to eventDetails.name,
            "section" to eventDetails.section,
            "position" to eventDetails.position,
            "secondary_name" to eventDetails.secondaryName,
            "game_id" to eventDetails.gameId,
            "orientation" to eventDetails.orientation,
            "host_person" to eventDetails.hostPerson,
        )
            .entries.toList()
            .onEach { bundle.putString(it.key, it.value) }
            .also { Logger.appLogger.debug("PaymentsLobbyEvent: $eventName - $it") }
        firebaseTracker.firebaseAnalytics.logEvent(eventName, bundle)
    }
}
