/*
 * Takes JSON messages that page script posts through a JavaScript interface and parses each into
 * an event message. It then maps the event onto the view model: back and navigate emit effects,
 * close calls its close handler, and ready or not-ready sets isReady.
 */
package rewards

import logging.Logger
import rewardevent.BallyRewardEvent as BallyRewardEvent2
import com.velnedex.ballybet.features.ballyrewardhub.webview.model.BallyRewardEvent
import com.velnedex.ballybet.features.ballyrewardhub.webview.model.BallyRewardEventMessage
import com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel.BallyIxvoNexModel
import com.google.gson.JsonSyntaxException
import android.webkit.JavascriptInterface
import com.google.gson.Gson

class BallyRewardBridge(private val webViewModelInputs: BallyIxvoNexModel) {

    @JavascriptInterface
    fun postMessage(message: String) {
        // A null parse result and malformed JSON both fall back to a default
        // BallyRewardEventMessage instead of throwing out of the bridge.
        val wrapperEventMessage = try {
            Gson().fromJson(message, BallyRewardEventMessage::class.java) ?: BallyRewardEventMessage()
        } catch (e: JsonSyntaxException) {
            Logger.error(e.message)
            BallyRewardEventMessage()
        }
        Logger.debug("WRAPPER_EVENT: $wrapperEventMessage")
        when (wrapperEventMessage.event) {
            BallyRewardEvent.BACK -> webViewModelInputs.emitEffect(BallyRewardEvent2.CloseEvent)
            BallyRewardEvent.CLOSE -> webViewModelInputs.onCloseClick()
            // A navigate event with no payload or no target is dropped without emitting anything.
            BallyRewardEvent.NAVIGATE -> wrapperEventMessage.payload?.to?.let {
                webViewModelInputs.emitEffect(BallyRewardEvent2.NavigateEvent(it))
            }

            BallyRewardEvent.READY -> {
                webViewModelInputs.isReady.value = true
            }

            BallyRewardEvent.NOT_READY -> {
                webViewModelInputs.isReady.value = false
            }

            else -> {}
        }
    }
}
