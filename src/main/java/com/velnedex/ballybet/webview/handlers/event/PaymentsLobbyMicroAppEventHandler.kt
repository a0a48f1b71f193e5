/*
 * Turns messages from the payments lobby web page into native actions. The page calls postMessage
 * through the JavaScript interface, and the Google Pay handler gets the first look at each
 * message. Otherwise the message is parsed as EventPayload JSON, or taken as a bare event type
 * string if parsing fails. TRACK payloads become analytics events through trackEvent, and the
 * event type then picks a navigation target, acquisition and Firebase tracking, or a script
 * injected into the page. Google Pay messages go the other way: the callback registered at
 * construction posts them back to the web view.
 */
package com.velnedex.ballybet.webview.handlers.event

import acquisition.AcquisitionTracker
import android.webkit.JavascriptInterface
import app.webview.bridge.WebViewBridge
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.library.trackingcontract.model.PaymentLobbyEventDetails
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.JsonSyntaxException
import app.config.AuthProvider
import app.googlepay.GooglePayHandler
import com.google.gson.Gson
import logging.Logger
import app.messaging3.EventPayload
import app.tracking4.AnalyticsTracker

/**
 * Event types with no branch are ignored. helpUrl is the fallback destination for help links
 * whenever the optional helpLinks or one of its URLs is null.
 */
class PaymentsLobbyMicroAppEventHandler(
    webViewEventHandler: WebViewHost,
    gson: Gson,
    private val helpUrl: String,
    private val acquisitionTracker: AcquisitionTracker,
    private val behaviorTrackerHandler: AnalyticsTracker,
    private val helpLinks: AuthProvider?,
    private val googlePayHandler: GooglePayHandler,
) : WebViewBridge(webViewEventHandler, gson) {
    init {
        // Messages coming from Google Pay are forwarded back to the web view
        googlePayHandler.setCallback { message ->
            webViewEventHandler.postMessage(message)
        }
    }

    /**
     * Builds a snake_case event name from two of the three payload parts and sends every deposit
     * payload field as details. For example, action "Open Menu" and label "Deposit Button" give
     * "open_menu_deposit_button". A missing part is printed as null, so a null action and null
     * label give "null_null".
     */
    fun trackEvent(event: EventPayload) {
        val category = event.depositPayload?.category
        val action = event.depositPayload?.action
        val label = event.depositPayload?.label
        // Profile events and account creation use a different order of parts in the event name
        val eventName = when {
            // For example, category "In Game Profile" and action "Open Menu" give
            // "open_menu_in_game_profile".
            category == "In Game Profile" || category == "Very Virgin" -> "${action}_$category"
            action == "Account Created" -> "${category}_$action"
            else -> "${action}_$label"
        }.replace(" ", "_").lowercase()

        // Events whose category, action and label are all "-" are not tracked
        if (category?.trim() != "-" || action?.trim() != "-" || label?.trim() != "-") {
            // A null part does not equal "-", so payloads with missing fields are still tracked.
            // Only the case where all three parts trim to "-" is dropped.
            behaviorTrackerHandler.trackPaymentLobbyEvent(
                eventName,
                PaymentLobbyEventDetails(
                    category = category,
                    action = action,
                    label = label,
                    position = event.depositPayload?.position,
                    screen = event.depositPayload?.screen,
                    purpose = event.depositPayload?.purpose,
                    section = event.depositPayload?.section,
                    value = event.depositPayload?.value,
                    component = event.depositPayload?.component,
                    name = event.depositPayload?.name,
                    element = event.depositPayload?.element,
                    extra = event.depositPayload?.extra,
                )
            )
        }
    }

    /**
     * Exposed to the page's JavaScript, and WebView invokes such methods on a background thread
     * rather than the main thread.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        Logger.debug("POST MESSAGE: $message")
        // A true result means the Google Pay handler took the message, so none of the lobby
        // handling runs.
        if (googlePayHandler.handleMessage(message)) {
            return
        }
        // These defaults keep the raw message as the type. A plain string such as SHOW_WITHDRAW
        // that is not valid JSON still reaches its branch, with all payload values left null.
        var eventType: String = message
        var depositFirst: Boolean? = null
        var depositAmount: Double? = null
        var withdrawId: Int? = null
        var sendEmailJs: String? = null
        try {
            val eventPayload = gson.fromJson(message, EventPayload::class.java)
            // TRACK payloads are tracked here and then pass through the when below without
            // matching any branch.
            if (eventPayload?.type == "TRACK") {
                trackEvent(eventPayload)
            }
            // A payload with no type also falls back to the raw message text.
            eventType = eventPayload?.type ?: message
            depositFirst = eventPayload?.depositPayload?.isFirstDeposit
            depositAmount = eventPayload?.depositPayload?.amount?.toDouble()
            withdrawId = eventPayload?.depositPayload?.withdrawalId?.toInt()
            sendEmailJs = eventPayload?.depositPayload?.email
        } catch (e: JsonSyntaxException) {
            // Parse errors are only logged, and handling continues with the defaults.
            Logger.error(e)
        }
        when (eventType) {
            "SHOW_RESPONSIBLE_GAMING"-> {
                webViewEventHandler.navigateSafely("responsible-gaming")
            }

            "SHOW_DEPOSIT_PAGE" -> {
                webViewEventHandler.navigateSafely("myaccount/deposit")
            }

            "SHOW_CONTACT_US" -> {
                // The article path is appended with no separator, so helpUrl is expected to end
                // with a slash.
                webViewEventHandler.navigateSafely(helpUrl + "hc/en-gb/articles/360009900360-Contact-Us")
            }

            "SUCCESSFUL_DEPOSIT" -> {
                // Null values appear as the text null in the query. For example, a first deposit
                // with amount 25 gives depositSuccessful?isFirstDeposit=true&depositAmount=25.0.
                webViewEventHandler.navigateSafely("depositSuccessful?isFirstDeposit=$depositFirst&depositAmount=$depositAmount")
                // A null or false flag takes the regular deposit branch.
                if (depositFirst == true) {
                    acquisitionTracker.trackAcquisition(AcquisitionType.REGISTRATION_DEPOSIT)
                    // The amount is sent as text, so a missing amount is sent as "null".
                    acquisitionTracker.trackAcquisition(AcquisitionType.REGISTRATION_FIRST_DEPOSIT, mapOf("amount" to depositAmount.toString()))
                    behaviorTrackerHandler.trackFirebaseEvent(FireBaseEventProperty.EventName.REGISTRATION_DEPOSIT, EventDetails(FireBaseEventProperty.Category.APP_NEW_PLAYER_FLOW, FireBaseEventProperty.Action.CLICK,
                        FireBaseEventProperty.Label.REGISTRATION_FIRST_DEPOSIT), null)
                    behaviorTrackerHandler.trackFirebaseEvent(FireBaseEventProperty.EventName.REGISTRATION_FIRST_DEPOSIT, EventDetails(FireBaseEventProperty.Category.APP_NEW_PLAYER_FLOW, FireBaseEventProperty.Action.CLICK,
                        FireBaseEventProperty.Label.REGISTRATION_FIRST_DEPOSIT), null)
                } else {
                    acquisitionTracker.trackAcquisition(AcquisitionType.DEPOSIT_SUCCESS)
                    behaviorTrackerHandler.trackFirebaseEvent(FireBaseEventProperty.EventName.DEPOSIT_SUCCESS, EventDetails(FireBaseEventProperty.Category.APP_NEW_PLAYER_FLOW, FireBaseEventProperty.Action.VIEW,
                        FireBaseEventProperty.Label.REGISTRATION_VISIT), null)
                }
            }

            "SHOW_VIP_PREFERRED_TERMS_OF_SERVICE" -> {
                webViewEventHandler.navigateSafely("https://www.vippreferred.com/en/terms-of-service")
            }

            "SHOW_TRANSACTION_HISTORY" -> {
                webViewEventHandler.navigateSafely("paymentHistory")
            }

            "SHOW_UPDATE_BANK" -> {
                webViewEventHandler.navigateSafely("updateBankDetailsInLobby")
            }

            "SUCCESSFUL_WITHDRAW" -> {
                // A missing withdrawal id gives id=null.
                webViewEventHandler.navigateSafely("withdrawalSuccessful?id=$withdrawId")
            }

            "AUTHORISATION_FAILED" -> {
                webViewEventHandler.navigateSafely("login")
            }

            "SHOW_OXA" -> {
                webViewEventHandler.navigateSafely("oxa")
            }

            "SHOW_CREATE_PAYMENT_METHOD" -> {
                webViewEventHandler.navigateSafely("myaccount/createpayaccount")
            }

            "SHOW_WITHDRAW" -> {
                webViewEventHandler.navigateSafely("withdrawInLobby")
            }

            "SHOW_SWITCH_PAYMENT_METHOD" -> {
                webViewEventHandler.navigateSafely("myaccount/paymentmethods")
            }

            "SHOW_STAYING_IN_CONTROL" -> {
                webViewEventHandler.navigateSafely("myaccount/stayingincontrol")
            }

            "SHOW_OSNDL_INFO" -> {
                // Falls back to the general help page when helpLinks or its URL is null.
                webViewEventHandler.navigateSafely(
                    helpLinks?.osndlInfoUrl ?: helpUrl
                )
            }

            "SHOW_CONFIRM_MY_DETAILS" -> {
                // Nothing happens when this URL is unavailable, unlike the OSNDL and support chat
                // cases, which fall back to helpUrl.
                helpLinks?.confirmMyDetailsUrl?.also { webViewEventHandler.navigateSafely(it) }
            }

            "SHOW_DEPOSIT_LIMIT" -> {
                webViewEventHandler.navigateSafely("responsible-gaming#deposit-limits")
            }

            "SEND_EMAIL" -> {
                // The address goes in as a JSON string; the page opens its mailto link, which the web client hands to the mail app
                sendEmailJs?.also { webViewEventHandler.injectScript("window.location.href = ${gson.toJson("mailto:$it")}") }
            }

            "SHOW_HELP_SUPPORT" -> {
                webViewEventHandler.navigateSafely(helpUrl)
            }

            "SHOW_TICKET_FORM" -> {
                // As with confirm details, nothing happens when no ticket form URL is available.
                helpLinks?.ticketFormUrl?.also { webViewEventHandler.navigateSafely(it) }
            }

            "SHOW_SUPPORT_CHAT" -> {
                webViewEventHandler.navigateSafely(helpLinks?.supportChatUrl ?: helpUrl)
            }

            "PAYMENTS_LOBBY_INITIALISED" -> {

            }

        }
    }
}
