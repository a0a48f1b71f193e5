/*
 * Callbacks through which WebSocketClient reports connection states, raw received text and log
 * lines; onProcessMessage may throw JSONException.
 */
package com.velnedex.core.websocket.client

import com.velnedex.core.websocket.model.ConnectionState
import org.json.JSONException

interface WebSocketClientListener {
    fun onConnectionStateChanged(state: ConnectionState)

    @Throws(JSONException::class)
    fun onProcessMessage(message: String)

    fun onLog(message: String?)
}
