package com.torvaria.android.v1

import android.content.Context
import java.io.IOException

/**
 * Stand-in for the campaign SDK's asynchronous client (com.torvaria), which no registry serves.
 * Each call runs on its own thread as a SOAP call through [SoapService]: device registration goes
 * to the marketing host, receipt and opening of a message to the tracking host. The answer comes
 * back on [RequestListener]: the response values, or the error.
 */
class TorvariaAsyncRunner(private val torvaria: Torvaria?) {

    interface RequestListener {
        fun onComplete(response: String?, state: Any?)
        fun onTorvariaException(e: TorvariaException, state: Any?)
        fun onIOException(e: IOException, state: Any?)
    }

    fun registerDevice(
        token: String,
        userKey: String,
        additionalParams: Map<String, Any>,
        context: Context,
        listener: RequestListener,
    ) = call(torvaria?.marketingHost, "registerDevice", listOf(torvaria?.integrationKey.orEmpty(), token, userKey, additionalParams), listener)

    fun notifyReceive(messageId: Int, deliveryId: String, listener: RequestListener) =
        call(torvaria?.trackingHost, "notifyReceive", listOf(messageId, deliveryId), listener)

    fun notifyOpening(messageId: Int, deliveryId: String, listener: RequestListener) =
        call(torvaria?.trackingHost, "notifyOpening", listOf(messageId, deliveryId), listener)

    private fun call(host: String?, method: String, parameters: List<Any>, listener: RequestListener) {
        Thread {
            if (host.isNullOrBlank()) {
                listener.onTorvariaException(TorvariaException(1, "No host set for $method"), null)
                return@Thread
            }
            try {
                val result = SoapService("torvaria", host.trimEnd('/') + "/soap").callMethod(method, parameters)
                if (result == null) {
                    listener.onTorvariaException(TorvariaException(2, "Unreadable response to $method"), null)
                } else {
                    listener.onComplete(result.toString(), null)
                }
            } catch (e: IOException) {
                listener.onIOException(e, null)
            }
        }.start()
    }
}
