/*
 * Turns acquisition events into analytics events that share the category "App - New Player Flow"
 * and are sent through the shared trackEvent utility. Before any event is matched, a non-zero
 * stored member id is copied into the shared dimension provider, so the event carries it as a
 * dimension. Of the lifecycle hooks, only install produces an event; open, active and login do
 * nothing.
 */
package com.velnedex.core.tracking.acquisition

import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.TrackingUtils.trackEvent
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry

class GAAcquisitionTracker(
    val memberIdEntry: KeyValueEntry<Int>
) : BaseAcquisitionTracker.InternalTracker {

    /**
     * Install goes through trackAcquisitionEvent, so it also gets the member id step before its
     * event is sent.
     */
    override fun trackAppInstall() {
        trackAcquisitionEvent(AcquisitionEvent.App.Install)
    }

    override fun trackAppOpen() {}

    override fun trackAppActive() {}

    override fun trackLogin() {}

    override fun trackAcquisitionEvent(event: AcquisitionEvent) {
        // A null or zero id saves nothing, so the provider keeps whatever MemberId it already
        // holds; a stored 0, for example, never overwrites it.
        memberIdEntry.get().takeIf { it != null && it != 0 }?.let {
            TrackerFactory.dimensionProvider.save(TrackingDimensionProvider.Dimension.MemberId, it)
        }
        // Cases are matched on the eventName string, not the event type, and a name with no case
        // here is dropped without sending anything.
        when (event.eventName) {
            AcquisitionEvent.Registration.Type.VISIT.eventName -> {
                // Only the registration visit adds a dimension override, which sets Section to
                // Homepage for this event.
                trackEvent(
                    TrackingEvent(
                        category = "App - New Player Flow",
                        action = "View",
                        label = "Reg Visit"
                    ),
                    TrackingDimensionProvider.Dimension.Section to "Homepage"
                )
            }
            AcquisitionEvent.Registration.Type.SUCCESS.eventName -> {
                trackEvent(
                    TrackingEvent(
                        category = "App - New Player Flow",
                        action = "Click",
                        label = "Reg Complete"
                    )
                )
            }
            AcquisitionEvent.Registration.Type.FIRST_DEPOSIT.eventName -> {
                // An event with the first-deposit name but of another type sends nothing. A null
                // amount sends the event without a value.
                if (event is AcquisitionEvent.Registration.FirstDeposit) {
                    trackEvent(
                        TrackingEvent(
                            category = "App - New Player Flow",
                            action = "Click",
                            label = "First Deposit",
                            value = event.amount?.toLong()
                        )
                    )
                }
            }
            AcquisitionEvent.Registration.Type.REG_DEPOSIT.eventName -> {
                trackEvent(
                    TrackingEvent(
                        category = "App - New Player Flow",
                        action = "Click",
                        label = "Reg Deposit"
                    )
                )
            }
            AcquisitionEvent.App.Install.eventName -> {
                trackEvent(
                    TrackingEvent(
                        category = "App - New Player Flow",
                        action = "Install",
                        label = "Installed App"
                    )
                )
            }
        }
    }
}
