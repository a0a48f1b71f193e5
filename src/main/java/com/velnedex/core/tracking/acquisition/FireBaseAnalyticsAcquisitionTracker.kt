/*
 * Sends acquisition events to Firebase Analytics and to the shared trackEvent helper, choosing the
 * branch by the event's name string. Each call builds a fresh bundle that holds the member ID only
 * when it is nonzero. Some registration and deposit events are logged under Firebase's standard
 * names with that bundle. Most branches call trackEvent with the bundle as receiver, passing
 * category, action and label pairs. Names with no branch send only their event name to trackEvent.
 */
package com.velnedex.core.tracking.acquisition

import android.os.Bundle
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.TrackingUtils.trackEvent
import com.google.firebase.analytics.FirebaseAnalytics
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry

class FireBaseAnalyticsAcquisitionTracker(private val memberIdEntry: KeyValueEntry<Int>) :
    BaseAcquisitionTracker.InternalTracker {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(CoreApplication.instance)

    override fun trackAppInstall() {
        trackAcquisitionEvent(AcquisitionEvent.App.Install)
    }

    override fun trackLogin() {
        trackAcquisitionEvent(AcquisitionEvent.App.Login)
    }

    override fun trackAppOpen() {
        trackAcquisitionEvent(AcquisitionEvent.App.Open)
    }

    override fun trackAppActive() {
    }

    override fun trackAcquisitionEvent(event: AcquisitionEvent) {
        val eventName = event.eventName
        val bundle = Bundle()

        // A missing ID or an ID of 0 leaves the bundle without tracking_member_id.
        memberIdEntry.get()?.let {
            if (it != 0) {
                bundle.putString("tracking_member_id", it.toString())
            }
        }


        // Branches compare strings, so any event whose name equals a listed name takes that
        // branch, and the first match wins.
        when (eventName) {
            AcquisitionEvent.Registration.Type.VISIT.eventName -> {
                firebaseAnalytics.logEvent("tutorial_complete", bundle)

                bundle.apply {
                    trackEvent(
                        "event" to eventName,
                        "category" to "App - New Player Flow",
                        "action" to "View",
                        "label" to "Reg Visit",
                        "section" to "Homepage"
                    )
                }
            }
            AcquisitionEvent.Registration.Type.SUCCESS.eventName -> {
                firebaseAnalytics.logEvent("sign_up", bundle)

                bundle.apply {
                    trackEvent(
                        "event" to eventName,
                        "category" to "App - New Player Flow",
                        "action" to "Click",
                        "label" to "Reg Complete"
                    )
                }

            }
            AcquisitionEvent.Registration.Type.FIRST_DEPOSIT.eventName -> {
                firebaseAnalytics.logEvent("add_to_cart", bundle)

                bundle.apply {
                    trackEvent(
                        "event" to eventName,
                        "category" to "App - New Player Flow",
                        "action" to "Click",
                        "label" to "First Deposit",
                    )
                }
            }
            // A registration deposit goes only to trackEvent, with no Firebase logEvent call.
            AcquisitionEvent.Registration.Type.REG_DEPOSIT.eventName -> {
                bundle.apply {
                    trackEvent(
                        "event" to eventName,
                        "category" to "App - New Player Flow",
                        "action" to "Click",
                        "label" to "Reg Deposit",
                    )
                }
            }
            // An install also goes only to trackEvent.
            AcquisitionEvent.App.Install.eventName -> {
                bundle.apply {
                    trackEvent(
                        "event" to eventName,
                        "category" to "App - New Player Flow",
                        "action" to "Install",                      // Static
                        "label" to "Installed App",                 // Static
                    )
                }
            }

            // A deposit visit or success is logged to Firebase only; trackEvent is not called for
            // it.
            AcquisitionEvent.Deposit.Type.VISIT.eventName -> {
                firebaseAnalytics.logEvent("begin_checkout", bundle)
            }
            AcquisitionEvent.Deposit.Type.SUCCESS.eventName -> {
                firebaseAnalytics.logEvent("add_payment_info", bundle)
            }
            else -> {
                bundle.apply {
                    trackEvent("event" to eventName)
                }
            }
        }
    }
}
