/*
 * Receives messages posted from the web page's JavaScript, reads an event name and deposit details
 * from them, and turns each name into a navigation, a back step or tracking calls. A message first
 * goes to the Google Pay handler; only if that handler declines it is it parsed as an EventPayload
 * and dispatched by name. Payment results travel the other way through the callback registered at
 * construction, which posts them back to the page. Names that are not recognised are ignored.
 */
package com.velnedex.ballybet.webview.handlers.event

import acquisition.AcquisitionTracker
import app.tracking4.AnalyticsTracker
import android.webkit.JavascriptInterface
import app.webview.bridge.WebViewBridge
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Category
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.JsonSyntaxException
import app.config.AuthProvider
import app.googlepay.GooglePayHandler
import com.google.gson.Gson
import logging.Logger
import app.messaging3.EventPayload
import trackingstorage.TrackingStorageManager

class OXAMicroAppEventHandler(
    webViewEventHandler: WebViewHost,
    gson: Gson,
    private val helpUrl: String,
    private val acquisitionTracker: AcquisitionTracker,
    private val trackingStorageManager: TrackingStorageManager,
    private val behaviorTrackerHandler: AnalyticsTracker,
    private val helpConfig: AuthProvider?,
    private val googlePayHandler: GooglePayHandler,
) : WebViewBridge(webViewEventHandler, gson) {

    /**
     * The callback is registered once here, so Google Pay results can reach the page before any
     * message arrives.
     */
    init {
        googlePayHandler.setCallback {
            webViewEventHandler.postMessage(it)
        }
    }

    /**
     * Runs for each message the page sends through this bridge; the when below selects exactly one
     * branch per message.
     */
    @Suppress("CyclomaticComplexMethod")
    @JavascriptInterface
    fun postMessage(message: String) {
        Logger.debug("POST MESSAGE: $message")

        // A message the Google Pay handler accepts stops here and triggers no navigation or
        // tracking.
        if (googlePayHandler.handleMessage(message)) return

        // Both stay null unless the message parses and carries a deposit payload; the deposit
        // branch still uses them when null.
        var isFirstDep: Boolean? = null
        var amount: Double? = null

        // falls back to the raw message when the payload carries no event name
        var messageOverride: String = message

        try {
            // Gson returns null for empty input, and then run is skipped, so the raw message is
            // matched.
            gson.fromJson(message, EventPayload::class.java)?.run {
                // A payload without a type leaves the whole raw JSON as the key, which then falls
                // through to the no-op branch.
                type?.let { messageOverride = it }
                val payload = depositPayload
                isFirstDep = payload?.isFirstDeposit
                amount = payload?.amount?.toDouble()
            }
        } catch (e: JsonSyntaxException) {
            Logger.error(e)
        }

        when (messageOverride) {
            "SHOW_HELP_SUPPORT" -> {
                webViewEventHandler.navigateSafely(helpUrl)
            }
            "SHOW_CONFIRM_MY_DETAILS" -> {
                // Uses the configured URL, or this relative path when there is no config or the
                // config has no URL.
                val aos = helpConfig?.confirmMyDetailsUrl ?: "myaccount/confirmmydetails"
                webViewEventHandler.navigateSafely(aos)
            }
            "SHOW_OSNDL_INFO" -> {
                // With no OSNDL URL configured, the page opens the general help URL instead.
                val osndl = helpConfig?.osndlInfoUrl ?: helpUrl
                webViewEventHandler.navigateSafely(osndl)
            }
            "AUTHORISATION_FAILED" -> {
            }
            "SHOW_TICKET_FORM" -> {
                // With no ticket form URL, postMessage returns without navigating.
                val ticketFormUrl: String = helpConfig?.ticketFormUrl ?: return
                webViewEventHandler.navigateSafely(ticketFormUrl)
            }
            "SHOW_RESPONSIBLE_GAMING" -> {
                val rgUrl: String = "responsible-gaming"
                webViewEventHandler.navigateSafely(rgUrl)
            }
            "SHOW_RESPONSIBLE_GAMING_DEPOSIT_LIMITS" -> {
                // This target is the same as the one in SHOW_DEPOSIT_LIMIT.
                val rgUrl: String = "responsible-gaming#deposit-limits"
                webViewEventHandler.navigateSafely(rgUrl)
            }
            "SHOW_SS_MORE_INFO" -> {
                val ssUrl: String = "terms#protection"
                webViewEventHandler.navigateSafely(ssUrl)
            }
            "SHOW_DEPOSIT_LIMIT" -> {
                val depositLimitUrl: String = "responsible-gaming#deposit-limits"
                webViewEventHandler.navigateSafely(depositLimitUrl)
            }

            "COMPLETE_COOL_OFF" -> {
                webViewEventHandler.navigateSafely("clearCookies")
            }

            "REGISTRATION_SUCCESSFUL" -> {
                // Steps back before the account-created event is recorded.
                webViewEventHandler.goBack()

                behaviorTrackerHandler.trackFirebaseEvent(
                    EventName.ACCOUNT_CREATED,
                    EventDetails(
                        Category.APP_REGISTRATION,
                        Action.ACCOUNT_CREATED,
                        Label.SUCCESS,
                    ),
                    null,
                )
            }

            "SUCCESSFUL_DEPOSIT" -> {
                // if we have a successful deposit then go to the
                // deposit successful page
                // and fire the deposit tracking

                webViewEventHandler.postValue("depositSuccessful?isFirstDeposit=$isFirstDep&depositAmount=$amount", isFirstDep)

                // Writing true first means a null flag, like false, takes the regular deposit
                // branch.
                if (true == isFirstDep) {
                    // first deposit
                    acquisitionTracker.trackAcquisition(AcquisitionType.REGISTRATION_DEPOSIT)
                    // The amount goes in as text, so a missing amount is sent as "null".
                    acquisitionTracker.trackAcquisition(AcquisitionType.REGISTRATION_FIRST_DEPOSIT, mapOf("amount" to "$amount"))
                    // update FB with both EventNames with REGISTRATION_VISIT
                    behaviorTrackerHandler.trackFirebaseEvent(EventName.REGISTRATION_DEPOSIT, EventDetails(Category.APP_REGISTRATION, Action.VIEW, Label.REGISTRATION_VISIT), null)
                    // Both first-deposit events carry identical details; only the event name
                    // differs.
                    behaviorTrackerHandler.trackFirebaseEvent(EventName.REGISTRATION_FIRST_DEPOSIT, EventDetails(Category.APP_REGISTRATION, Action.VIEW, Label.REGISTRATION_VISIT), null)
                } else {
                    acquisitionTracker.trackAcquisition(AcquisitionType.DEPOSIT_SUCCESS)
                    behaviorTrackerHandler.trackFirebaseEvent(EventName.DEPOSIT_SUCCESS, EventDetails(Category.APP_REGISTRATION, Action.VIEW, Label.REGISTRATION_VISIT), null)
                }
            }
            "AUTH_ERROR" -> {
                // Sends the same target string as COMPLETE_COOL_OFF.
                webViewEventHandler.navigateSafely("clearCookies")
            }
            else -> {
                // no-op
            }
        }
    }
}
