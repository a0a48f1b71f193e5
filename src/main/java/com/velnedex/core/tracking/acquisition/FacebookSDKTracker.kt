/*
 * Forwards acquisition events to the Facebook App Events logger. Five deposit and registration
 * events are renamed to standard Facebook event names, and all others are sent under their own
 * names. On construction it enables SDK debug logging in debug builds, clears any leftover user ID
 * and creates the logger. Before each event it syncs the user ID from the member ID entry.
 */
package com.velnedex.core.tracking.acquisition

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.velnedex.core.sdk.CoreApplication
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry

class FacebookSDKTracker(private val memberIdEntry: KeyValueEntry<Int>) : BaseAcquisitionTracker.InternalTracker {

    /**
     * Assigned once in init.
     */
    private val facebookLogger: AppEventsLogger?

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
        var eventName = event.eventName

        // A null entry leaves the previously set user ID untouched; only an explicit 0 clears it.
        memberIdEntry.get()?.let { memberId ->
            if (memberId != 0) {
                AppEventsLogger.setUserID(memberId.toString())
            } else {
                Log.d(TAG, "Clearing member ID from Facebook SDK...")
                AppEventsLogger.clearUserID()
            }
        }

        // Matching is by equality against the event objects; for example, Deposit.Success is sent
        // as ADDED_PAYMENT_INFO, while unmatched events keep event.eventName.
        when (event) {
            AcquisitionEvent.Deposit.Visit -> {
                Log.d(TAG, "Deposit Visit - INITIATED_CHECKOUT")
                eventName = AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT
            }
            AcquisitionEvent.Deposit.Success -> {
                Log.d(TAG, "Deposit - ADDED_PAYMENT_INFO")
                eventName = AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO
            }
            AcquisitionEvent.Registration.Visit -> {
                Log.d(TAG, "Reg Visit - COMPLETED_TUTORIAL")
                eventName = AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL
            }
            AcquisitionEvent.Registration.Success -> {
                Log.d(TAG, "Registration - COMPLETED_REGISTRATION")
                eventName = AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION
            }
            AcquisitionEvent.Registration.RegDeposit -> {
                Log.d(TAG, "Reg Deposit - ADDED_TO_CART")
                eventName = AppEventsConstants.EVENT_NAME_ADDED_TO_CART
            }
            else -> Unit
        }

        facebookLogger?.logEvent(eventName)

        Log.d(TAG, "Tracking FacebookSDK event $eventName")
    }

    companion object {

        private const val TAG = "FACEBOOK_TRACKING_SDK"
    }

    init {
        Log.d(TAG, "Facebook SDK... starting up...")

        if (CoreApplication.configuration.environment().isDebug) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }

        // The user ID is cleared before the logger exists, so events start without a user until
        // the first tracked event sets one.
        AppEventsLogger.clearUserID()
        facebookLogger = AppEventsLogger.newLogger(CoreApplication.instance)
    }
}
