package com.velnedex.core.websocket.model

/**
 * The interface that listeners for Cometd should implement
 */
interface CometdSubscriber {
    /**
     * Notify the Cometd channel connection state
     * @param isConnected True if the connection is successful
     */
    fun onConnectionStateChanged(isConnected: Boolean)

    /**
     * Notify an update received on a Cometd channel
     */
    fun onUpdate(channel: String, data: String)
}
