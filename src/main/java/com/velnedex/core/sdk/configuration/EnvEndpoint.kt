/*
 * Immutable set of endpoints for one named environment; WebSocket is enabled unless
 * isWebsocketEnabled is passed as false.
 */
package com.velnedex.core.sdk.configuration

class EnvEndpoint
(
    val name: String,
    val url: String,
    val chatUrl: String,
    val webSocketChatPort: Int,
    val progressiveUrl: String,
    val paymentsUrl: String,
    val cdnBaseUrl: String,
    val xmppDomain: String,
    val isWebsocketEnabled: Boolean = true
)
