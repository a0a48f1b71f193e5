/*
 * Receives JSON messages posted by lobby web content through a JavaScript interface and decodes
 * them into offer event messages. Only external-content requests go on to the lobby view model as
 * actions. Other known events are only logged, and unparseable input or unknown events are
 * ignored.
 */
package app.lobby.bridge

import android.webkit.JavascriptInterface
import app.lobby.action.LobbyAction
import app.offers.message.OfferEventMessage
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.events.model.OfferEvent
import logging.Logger
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

class LobbyWebBridge(
    private val lobbyInputs: LobbyViewModel,
) {

    /**
     * The page's JavaScript calls this on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        Logger.info("WE GOT YOUR EVENT: $message")

        // Malformed JSON is caught and logged. A null result, which Gson gives for empty input,
        // also ends the call.
        val offerMessage: OfferEventMessage = try {
            GsonBuilder().create().fromJson<OfferEventMessage?>(message, OfferEventMessage::class.java)
        } catch (e: JsonParseException) {
            Logger.info("Could not parse event: ${e.message}")
            null
        } ?: return

        val event: OfferEvent? = offerMessage.event
        when (event) {
            OfferEvent.SHOW_EXTERNAL_CONTENT -> {
                val url = offerMessage.payload?.url.orEmpty()
                // For example, "/reward/42" opens a reward, while "/promo" or a missing url (which
                // becomes "") opens external content.
                if (url.startsWith("/reward/")) {
                    lobbyInputs.handleAction(LobbyAction.OpenReward(url))
                } else {
                    lobbyInputs.handleAction(LobbyAction.OpenExternalContent(offerMessage.payload?.url.orEmpty()))
                }
            }
            OfferEvent.URL -> {
                Logger.info("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            OfferEvent.SHOW_MORE_INFO -> {
                Logger.info("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            OfferEvent.SHOW_DEPOSIT -> {
                Logger.info("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            OfferEvent.CLOSE_EXTERNAL_CONTENT -> {
                Logger.info("WE GOT YOUR EVENT: ${offerMessage.payload?.url}")
            }
            else -> Unit
        }
    }
}
