/*
 * Turns messages posted by page script in a web view into app navigation, tracking and callback
 * actions. postMessage parses each message as a MicroFrontEndMessage to get an event name and a
 * few payload fields. It then matches the event against the payment, onboarding and OTP action
 * names, acting through the callback or the Router. Any unmatched or missing event goes to
 * handlePromotionEvents, which re-parses the text as a PromotionEvent and does its UI work on the
 * main looper. trackOffer records campaign dimensions for opened offers, using the constructor's
 * itemPosition, where -1 means that no position was given.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.velnedex.core.legacy.lobby.casino.PromotionEvent
import com.velnedex.core.legacy.network.model.MicroFrontEndMessage
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.microapps.MicroAppType
import com.velnedex.core.microapps.onboarding.OnboardingActions
import com.velnedex.core.microapps.otp.OTPNavigationRoute
import com.velnedex.core.microapps.otp.PelveDexCallbackActions
import com.velnedex.core.microapps.paymenthistory.PaymentHistoryCallbackActions
import com.velnedex.core.microapps.paymentslobby.PaymentLobbyCallbackActions
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils
import com.google.gson.Gson

/**
 * Unicorn is a Javascript interface which loads campaigns in the webview
 * Whisperer is a JavaObject that receives Json objects and decides what to do based on event type
 */
class UnicornWhisperer(
    private val callback: UnicornWhispererCallback,
    private val itemPosition: Int,
    private val microAppType: String?
) {
    /**
     * One parser shared by postMessage and handlePromotionEvents; each call parses the raw text
     * again rather than reusing an earlier result.
     */
    private val gson = Gson()

    /**
     * Called by page script through the JavascriptInterface annotation, on the web view's own
     * thread; the branches below call the callback and Router directly on that thread.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun postMessage(s: String?) {
        // When the text is not an object with an event, or parsing throws, the raw string itself
        // becomes the action name, so a bare name such as SHOW_WITHDRAW still matches a branch.
        val event = try {
            gson.fromJson(s, MicroFrontEndMessage::class.java)?.event ?: s
        } catch (e: Exception) {
            s
        }

        // These defaults stay when the payload is missing, so SUCCESSFUL_DEPOSIT without one
        // routes with isFirstDeposit=false and depositAmount=null.
        var isFirstTimeDeposit = false
        var amount: Double? = null
        var transactionId: Int? = null
        var sendToAddress: String? = null
        var merchantCode: String? = null

        // A failure partway through keeps any fields already assigned and leaves the later ones at
        // their defaults.
        try {
            val payload = gson.fromJson(s, MicroFrontEndMessage::class.java)?.payload
            if (payload != null) {
                // Comparing with true maps a null flag to false.
                isFirstTimeDeposit = payload.isFirstTimeDeposit == true
                amount = payload.amount?.toDouble()
                transactionId = payload.transactionId?.toInt()
                sendToAddress = payload.email
                // The payload's "to" field is only read by the NAVIGATE branch, where it names an
                // OTP route.
                merchantCode = payload.to
            }
        } catch (e: Exception) {
            // ignore malformed payload
        }

        // Actions that yield no result fall back to promotion events
        event?.let { action ->
            when (action) {
                // Action names are compared as exact strings against enum constant names from
                // several action enums.
                PaymentLobbyCallbackActions.SHOW_SWITCH_PAYMENT_METHOD.name -> {
                    callback.loadUrl("myaccount/paymentmethods")
                }
                PaymentLobbyCallbackActions.SHOW_CREATE_PAYMENT_METHOD.name -> {
                    // Passing true asks the host to show a close button; the branches that omit it
                    // use the default of false.
                    callback.loadUrl("myaccount/createpayaccount", true)
                }
                PaymentHistoryCallbackActions.SHOW_TRANSACTION_HISTORY.name -> {
                    // A null microAppType opens paymentHistoryApp with a close button;
                    // PAYMENT_HISTORY opens transaction history without one; any other value opens
                    // paymentHistoryApp.
                    microAppType?.let {
                        if (microAppType == MicroAppType.PAYMENT_HISTORY.name) {
                            callback.loadUrl("myaccount/transactionhistory", false)
                        } else {
                            callback.loadUrl("paymentHistoryApp", true)
                        }
                        // The inline let lets this return leave postMessage entirely, so the next
                        // call runs only when microAppType is null.
                        return
                    }
                    callback.loadUrl("paymentHistoryApp", true)
                }
                PaymentLobbyCallbackActions.SHOW_HELP_SUPPORT.name -> {
                    // Routes first and then closes the overlay; SHOW_OXA and SHOW_SUPPORT_CHAT
                    // close first.
                    Router.route(CoreApplication.ventureConfiguration.helpUrl, LinkMetadata.Internal)
                    callback.closeExternalOverlay()
                }
                PaymentLobbyCallbackActions.AUTHORISATION_FAILED.name -> {
                    callback.loadUrl("login")
                }
                PaymentLobbyCallbackActions.SHOW_DEPOSIT_PAGE.name -> {
                    callback.loadUrl("myaccount/deposit")
                }
                PaymentLobbyCallbackActions.SHOW_CONTACT_US.name -> {
                    Router.route(CoreApplication.ventureConfiguration.contactUsPLUrl, LinkMetadata.Internal)
                    callback.closeExternalOverlay()
                }
                PaymentLobbyCallbackActions.SUCCESSFUL_DEPOSIT.name -> {
                    // For example, a first deposit of 25 gives
                    // /depositSuccessful?isFirstDeposit=true&depositAmount=25.0.
                    val route = "/depositSuccessful?isFirstDeposit=$isFirstTimeDeposit&depositAmount=$amount"
                    Router.route(route, LinkMetadata.Internal)
                    callback.closeExternalOverlay()
                }
                OnboardingActions.SHOW_CONFIRM_MY_DETAILS.name -> {
                    callback.loadUrl("myaccount/confirmmydetails")
                }
                OnboardingActions.SHOW_SS_MORE_INFO.name -> {
                    Router.route("/terms#protection", LinkMetadata.Internal)
                    callback.closeExternalOverlay()
                }
                PaymentLobbyCallbackActions.SHOW_DEPOSIT_LIMIT.name -> {
                    callback.loadUrl("myaccount/depositlimits")
                }
                // Both actions log the user out through the same route.
                OnboardingActions.AUTH_ERROR.name,
                OnboardingActions.COMPLETE_COOL_OFF.name -> {
                    Router.route("/logout", LinkMetadata.Internal)
                    callback.closeExternalOverlay()
                }
                OnboardingActions.REGISTRATION_SUCCESSFUL.name -> {
                    // The venture configuration decides which post-registration screen follows.
                    if (CoreApplication.ventureConfiguration.isNJVenture) {
                        Router.route("/?registrationwrapup", LinkMetadata.Internal)
                    } else {
                        Router.route("/registrationstep2", LinkMetadata.Internal)
                    }
                }
                PaymentLobbyCallbackActions.SHOW_WITHDRAW.name -> {
                    callback.loadUrl("withdrawInLobby", true)
                }
                PaymentLobbyCallbackActions.SUCCESSFUL_WITHDRAW.name -> {
                    // The id is saved as parsed, which is null when the payload had none.
                    SharedPreferenceManager.withdrawTransactionId.save(transactionId)
                    callback.closeExternalOverlay()
                }
                PaymentLobbyCallbackActions.SHOW_RESPONSIBLE_GAMING.name -> {
                    // When no feature URL is configured, nothing is routed and the overlay stays
                    // open.
                    RemoteVentureConfigurationManager.getFeatureUrl(RemoteVentureConfigurationManager.Feature.FEATURE_PAYMENTS_LOBBY_RG_URL)?.let {
                        Router.route(it, LinkMetadata.Internal)
                        callback.closeExternalOverlay()
                    }
                }
                PaymentLobbyCallbackActions.SHOW_STAYING_IN_CONTROL.name -> {
                    Router.route("myaccount/stayingincontrol", LinkMetadata.Internal)
                    callback.closeExternalOverlay()
                }
                PaymentLobbyCallbackActions.SHOW_VIP_PREFERRED_TERMS_OF_SERVICE.name -> {
                    Router.route("https://www.vippreferred.com/en/terms-of-service",
                            LinkMetadata.Internal)
                    callback.closeExternalOverlay()
                }
                PaymentLobbyCallbackActions.SEND_EMAIL.name -> {
                    // Without an email in the payload this action does nothing.
                    sendToAddress?.let {
                        callback.handleEmailIntent(it)
                    }
                }
                // Matching these keeps them out of promotion handling, whose fallback would close
                // the external content.
                PaymentHistoryCallbackActions.PAYMENT_HISTORY_APP_INITIALISED.name,
                PaymentLobbyCallbackActions.PAYMENTS_LOBBY_INITIALISED.name -> {
                    // ignore
                }
                PaymentLobbyCallbackActions.SHOW_UPDATE_BANK.name -> {
                    callback.loadUrl("updateBankDetailsInLobby", true)
                }
                PaymentLobbyCallbackActions.SHOW_OXA.name -> {
                    callback.closeExternalOverlay()
                    Router.route("/onboarding", LinkMetadata.Internal)
                }
                PaymentLobbyCallbackActions.SHOW_SUPPORT_CHAT.name -> {
                    // The overlay closes even when no redirection URL is configured.
                    callback.closeExternalOverlay()

                    RemoteVentureConfigurationManager.getSupportChatReplacementRedirectionURL()?.let {
                        Router.route(it, LinkMetadata.Internal)
                    }
                }
                PelveDexCallbackActions.LOAD_COMPLETE.name -> {
                    // ignore
                }
                PelveDexCallbackActions.NAVIGATE.name -> {
                    // The route name comes from the payload's "to" field; with no such field
                    // nothing happens.
                    merchantCode?.let { route ->
                        when (route) {
                            OTPNavigationRoute.FAQ_NO_ACCESS_PHONE_NUMBER.name -> {
                                // The overlay is closed whether or not an FAQ link is configured.
                                RemoteVentureConfigurationManager.otpConfiguration?.noAccessPhoneNumberFAQLink?.also {
                                    Router.route(it, LinkMetadata.Internal)
                                }
                                callback.closeExternalOverlay()
                            }
                            OTPNavigationRoute.FAQ_HOME.name -> {
                                Router.route(CoreApplication.ventureConfiguration.helpUrl, LinkMetadata.Internal)
                                callback.closeExternalOverlay()
                            }
                            OTPNavigationRoute.HOME.name -> {
                                // HOME closes the external content itself, not just the overlay.
                                callback.closeExternalContent()
                            }
                            else -> {
                                // An unrecognised route only closes the overlay.
                                callback.closeExternalOverlay()
                            }
                        }
                    }
                }
                PelveDexCallbackActions.TRACK.name -> {
                    // ignore
                }
                else -> handlePromotionEvents(s)
            }
        } ?: handlePromotionEvents(s)
    }

    /**
     * Reached for action names no branch above matches, or for a null event; null text, a null
     * parse result, a parse exception or an unknown event closes the external content.
     */
    fun handlePromotionEvents(s: String?) {
        if (null != s) {
            try {
                val promotionEvent: PromotionEvent = gson.fromJson(s, PromotionEvent::class.java) ?: run {
                    callback.closeExternalContent()
                    return
                }

                // Parsing happens on the calling thread, while each event's UI work is posted to
                // run later on the main thread.
                Handler(Looper.getMainLooper()).post {
                    when (promotionEvent.event) {
                        "loadUrl" -> {
                            // With no url in the payload the event is dropped.
                            val url = promotionEvent.getUrl() ?: return@post
                            callback.loadUrl(url, true)
                        }
                        "showExternalContent" -> {
                            val url = promotionEvent.getUrl() ?: return@post
                            // An itemPosition of -1 falls back to the url's position query value,
                            // so -1 with position=3 tracks position 3; a missing or non-numeric
                            // value skips tracking.
                            val position = itemPosition.takeIf { itemPosition != -1 } ?: run {
                                val positionInUrl = Uri.parse(url).getQueryParameter("position")
                                positionInUrl?.toIntOrNull()
                            }
                            position?.let { trackOffer(url, it) }

                            // The content opens whether or not tracking ran.
                            callback.showExternalContent(url, LinkMetadata.Internal, true)
                        }
                        "closeExternalContent" -> callback.closeExternalContent()
                        "showMoreInfo" -> {
                            promotionEvent.payload.run {
                                // showMoreInfo is called only when the payload has a name that
                                // reads as a string.
                                if (has("name")) {
                                    get("name")?.asString?.run {
                                        callback.showMoreInfo(this)
                                    }
                                }
                            }
                            return@post
                        }
                        "showDeposit" -> {
                            // Routes to the deposit page without closing the current content.
                            val route = "myaccount/deposit"
                            Router.route(route, LinkMetadata.Internal)
                        }
                        else -> {
                            callback.closeExternalContent()
                            return@post
                        }
                    }
                 }
            } catch (e: Exception) {
                // Only exceptions thrown before the post, mainly while parsing, reach this
                // handler.
                callback.closeExternalContent()
            }
        } else {
            callback.closeExternalContent()
        }
    }

    /**
     * Returns the payload's url as a string, or null when the payload has no url key.
     */
    fun PromotionEvent.getUrl() = if (payload.has("url")) {
        payload.get("url")?.asString
    } else {
        null
    }

    /**
     * Tracks nothing unless a campaign name can be extracted from the url.
     */
    fun trackOffer(
        url: String,
        positionId: Int
    ) {
        val (campaignName, offerName) = LinkUtils.extractOfferInfoFromUrl(url)
        campaignName?.let {
            // Reset clears dimensions from any earlier offer so that they are not sent with this
            // click.
            TrackerFactory.dimensionProvider.reset()
            TrackerFactory.dimensionProvider.saveDimensions(
                TrackingDimensionProvider.Dimension.CampaignName to it,
                TrackingDimensionProvider.Dimension.Section to "-",
                TrackingDimensionProvider.Dimension.Position to positionId.toString()
            )
            offerName?.let {
                TrackerFactory.dimensionProvider.save(TrackingDimensionProvider.Dimension.Name, offerName)
            }
            val source = Uri.parse(url).getQueryParameter("source")
            // Source "promos" tracks the promotion page; "lobby" tracks the homepage and replaces
            // the section with "Your Promotions"; any other source tracks the homepage with
            // section "-".
            val screen = if ("promos" == source) {
                "App - Promotion Page"
            } else {
                if ("lobby" == source) {
                    TrackerFactory.dimensionProvider.save(TrackingDimensionProvider.Dimension.Section, "Your Promotions")
                }
                "App - Homepage"
            }
            TrackingUtils.trackEvent(TrackingEvent(screen, "Click", "Promotion"), false)
        }
    }
}
