/*
 * Sends behaviour events to Firebase Analytics. The field form builds a Bundle from the event
 * fields plus every dimension in the shared provider, each formatted by GATracker.format, and
 * derives the event name from the category and label. The Bundle form passes a prebuilt bundle
 * through unchanged, takes the event name from its "event" string and renames install events.
 */
package com.velnedex.core.tracking.behaviour

import android.os.Bundle
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.acquisition.AcquisitionEvent
import com.google.firebase.analytics.FirebaseAnalytics
import uk.co.elrara.android.boilerplate.Boilerplate

class FireBaseAnalyticsTracker : BehaviourTracker {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(CoreApplication.instance)


    override fun trackEvent(category: String, action: String, label: String, value: Long?) {
        Boilerplate.logger.d(this, "Tracking Firebase event: $category")

        val bundle = Bundle().apply {
            putString("category", category)
            putString("action", action)
            putString("label", label)
            // Without a value the category string is stored in its place, so the "value" parameter
            // is always present.
            putString("value", value?.toString() ?: category)
            TrackerFactory.dimensionProvider.getDimensions().forEach {
                putString(getKeyName(it.key), GATracker.format(it.value.get()))
            }
        }
        // Runs of characters other than letters, digits and underscore are removed. For example,
        // "App - New Player Flow" with label "Reg Visit" becomes "AppNewPlayerFlow_RegVisit",
        // which is 25 characters and is kept.
        var message = "${category}_${label}"
        message = message.replace("[^a-zA-Z0-9_]+".toRegex(), "")
        // A name over 40 characters falls back to FE_ plus the cleaned label, and that fallback is
        // not length-checked again.
        if (message.length > 40) {
            message = "FE_${label}"
            message = message.replace("[^a-zA-Z0-9_]+".toRegex(), "")
        }

        firebaseAnalytics.logEvent(message, bundle)
    }

    override fun trackEvent(bundle: Bundle) {
        // A bundle without an "event" string is not logged at all.
        var event = bundle.getString("event")

        Boilerplate.logger.d(this, "Tracking Firebase event: $event")
        // Only the name passed to Firebase changes to the Install2 name; the bundle still holds
        // the original "event" value.
        if (event == AcquisitionEvent.App.Install.eventName) {
            event = AcquisitionEvent.App.Install2.eventName
        }

        event?.let {
            firebaseAnalytics.logEvent(it, bundle)
        }
    }

    /**
     * This when is an expression with no else, so it must list every dimension, and a new
     * dimension needs a key here before the code compiles.
     */
    fun <T> getKeyName(dimension: TrackingDimensionProvider.Dimension<T>): String =
        when (dimension) {
            TrackingDimensionProvider.Dimension.MemberId -> "tracking_member_id"
            TrackingDimensionProvider.Dimension.Section -> "tracking_section"
            TrackingDimensionProvider.Dimension.Position -> "tracking_position"
            TrackingDimensionProvider.Dimension.Name -> "tracking_name"
            TrackingDimensionProvider.Dimension.Venture -> "tracking_venture"
            TrackingDimensionProvider.Dimension.Orientation -> "tracking_orientation"
            TrackingDimensionProvider.Dimension.GameId -> "tracking_game_id"
            TrackingDimensionProvider.Dimension.Host -> "tracking_host"
            TrackingDimensionProvider.Dimension.SecondaryName -> "tracking_secondary_name"
            TrackingDimensionProvider.Dimension.Wsid -> "tracking_wsid"
            TrackingDimensionProvider.Dimension.Vid -> "tracking_vid"
            TrackingDimensionProvider.Dimension.CampaignName -> "tracking_campaign_name"
            TrackingDimensionProvider.Dimension.Application -> "tracking_application"
        }
}
