/*
 * Turns footer link clicks and logo clicks into Firebase events, all under the APP_FOOTER category
 * with the CLICK action. Link clicks are looked up in FooterEvents to find their event name and
 * label. Logo clicks always send the fixed FOOTER_LOGO event.
 */
package com.velnedex.ballybet.ui.features.casino.footer

import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty

import footertracking.FooterTracker

import app.tracking4.AnalyticsTracker

class FooterEventTracker(private val behaviorTrackerHandler: AnalyticsTracker) : FooterTracker {

    override fun trackFooterClick(link: String) {
        // The first FooterEvents entry whose links contain this link wins. A link with no matching
        // entry sends no event.
        val event = FooterEvents.list.firstOrNull { link in it.links }

        event?.let {
            behaviorTrackerHandler.trackFirebaseEvent(
                it.event,
                EventDetails(
                    category = FireBaseEventProperty.Category.APP_FOOTER,
                    action = FireBaseEventProperty.Action.CLICK,
                    label = it.label,
                ),
                null,
            )
        }
    }

    /**
     * This is always sent, with the image string passed raw as the event name property.
     */
    override fun trackLogoClick(image: String) = behaviorTrackerHandler.trackFirebaseEvent(
        FireBaseEventProperty.EventName.FOOTER_LOGO,
        EventDetails(
            category = FireBaseEventProperty.Category.APP_FOOTER,
            action = FireBaseEventProperty.Action.CLICK,
            name = FireBaseEventProperty.Name.RawValue(image),
            label = FireBaseEventProperty.Label.FOOTER_LOGO,
        ),
        null,
    )
}
