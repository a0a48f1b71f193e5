/*
 * Receives JSON messages posted from offer-info web content and turns them into view-model
 * effects. postMessage parses each string with Gson into an OfferInfoEventMessage, then branches
 * on its event: URL and CLOSE_EXTERNAL_CONTENT emit actions, the SHOW_* events are only logged,
 * and any other event is ignored.
 */
package offerinfo.bridge

import android.webkit.JavascriptInterface
import com.velnedex.ballybet.casino.offersinfo.presentation.events.model.OfferInfoEvent
import com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import logging.Logger.AppLogger
import offerinfo.OfferInfoEventMessage
import offerinfo.OfferInfoAction

internal class OfferInfoJsBridge(
    private val viewModel: OfferInfoViewModel
) {

    /**
     * Exposed to JavaScript in the WebView, so calls arrive on a WebView background thread rather
     * than the main thread.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        AppLogger.log("WE GOT YOUR EVENT: $message")
        // Malformed JSON and a null parse result both end the call early without emitting any
        // effect.
        val eventMessage: OfferInfoEventMessage = try {
            GsonBuilder().create().fromJson<OfferInfoEventMessage?>(message,
                OfferInfoEventMessage::class.java
            )
        } catch (e: JsonParseException) {
            AppLogger.log("Could not parse event: ${e.message}")
            null
        } ?: return
        AppLogger.log("WE GOT YOUR EVENT: $eventMessage")

        val event: OfferInfoEvent? = eventMessage.event
        when (event) {
            OfferInfoEvent.URL -> {
                val url = eventMessage.payload?.url
                // A URL containing payments=deposit becomes DepositAction; any other URL,
                // including a missing one passed on as an empty string, becomes UrlAction.
                if (url?.contains("payments=deposit") == true) {
                    viewModel.emitEffect(OfferInfoAction.DepositAction)
                } else {
                    viewModel.emitEffect(OfferInfoAction.UrlAction(url ?: ""))
                }
            }
            OfferInfoEvent.SHOW_EXTERNAL_CONTENT -> {
                AppLogger.log("WE GOT YOUR EVENT: ${eventMessage.payload?.url}")
            }
            OfferInfoEvent.CLOSE_EXTERNAL_CONTENT -> {
                viewModel.emitEffect(OfferInfoAction.CloseAction)
            }
            OfferInfoEvent.SHOW_MORE_INFO -> {
                AppLogger.log("WE GOT YOUR EVENT: ${eventMessage.payload?.url}")
            }
            OfferInfoEvent.SHOW_DEPOSIT -> {
                AppLogger.log("WE GOT YOUR EVENT: ${eventMessage.payload?.url}")
            }
            else -> {

            }
        }
    }
}
