/*
 * Receives JSON strings that page script posts through the JavaScript bridge and parses each one
 * into an ActionEvent with the injected deserializer. It then forwards each event to the message
 * bus once the owner's lifecycle is resumed.
 */
package com.velnedex.ballybet.libraries.mfe_kit.actions

import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import contracts.MfeEventHandler
import logging.Logger
import mfe.MfeMessageBus
import app.model.payload.ActionEvent
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import kotlinx.coroutines.launch

class GenericMfeEventHandler(
    private val owner: LifecycleOwner,
    val messageBus: MfeMessageBus,
    private val deserializer: JsonDeserializer<ActionEvent>
) : MfeEventHandler {

    /**
     * WebView calls bridge methods on a background thread of its own, which is why the send is
     * handed to lifecycleScope rather than run here.
     */
    @JavascriptInterface
    override fun postMessage(message: String) {
        Logger.appLogger.info("MFE, event received postMessage: $message")
        // A new Gson instance is built on each call, so fromJson hands ActionEvent parsing to the
        // injected deserializer.
        val builder = GsonBuilder()
        builder.registerTypeAdapter(ActionEvent::class.java, deserializer)
        // A null result returns early, so nothing is sent.
        val event: ActionEvent = builder.create().fromJson(message, ActionEvent::class.java) as? ActionEvent ?: return
        // Sent once, when the screen is (or next becomes) resumed
        owner.lifecycleScope.launch { owner.withResumed {
            messageBus.sendMessage(event)
        } }
    }
}
