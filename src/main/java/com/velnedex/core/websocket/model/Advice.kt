/*
 * Advice block carried by SocketMessage; reconnect defaults to the ReconnectType.NONE value and
 * interval to 0.
 */
package com.velnedex.core.websocket.model

class Advice(
    val timeout: String? = null,
    val interval: Int = 0,
    val reconnect: String? = ReconnectType.NONE.reconnect
)
