package com.velnedex.ballybet.libraries.mfe_kit.actions

import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import com.velnedex.ballybet.features.utils.extensions.runWithResumed
import contracts.MfeEventHandler
import logging.Logger
import mfe.MfeMessageBus
import app.model.payload.ActionEvent
import xj.i_2
import xj.l_2

class GenericMfeEventHandler(
    private val owner: LifecycleOwner,
    private val messageBus: MfeMessageBus,
    private val deserializer: l_2<ActionEvent>
) : MfeEventHandler {

    /**
     * Page JavaScript calls this on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    override fun postMessage(message: String) {
        Logger.appLogger.info("MFE, event received postMessage: $message")
        val builder = i_2()
        builder.b(ActionEvent::class.java, deserializer)
        // A null result makes this cast throw, so nothing is sent.
        val event: ActionEvent = builder.a().d(ActionEvent::class.java, message) as ActionEvent
        owner.runWithResumed {
            messageBus.sendMessage(event)
        }
    }
}
