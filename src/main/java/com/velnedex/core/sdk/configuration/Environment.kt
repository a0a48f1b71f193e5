/*
 * Bundles build metadata and service endpoints; the name, most URLs and the websocket flag are
 * mutable.
 */
package com.velnedex.core.sdk.configuration

data class Environment(
    val isDebug: Boolean,
    val buildNumber: String,
    val versionName: String,
    val appId: String,
    val ventureName: String,
    var name: String,
    @get:JvmName("portalUrl") @set:JvmName("portalUrl")
    var portalUrl: String,
    val liveUrl: String,
    var chatUrl: String,
    var paymentsUrl: String,
    var progressiveUrl: String,
    val webSocketChatPort: Int,
    var cdnBaseUrl: String,
    val xmppDomain: String,
    var isWebsocketEnabled: Boolean
) {
    /**
     * The portal accessors are JVM-renamed to portalUrl, which lets this getter exist without a
     * signature clash.
     */
    fun getPortalUrl() = portalUrl
}
