package com.velnedex.core.legacy.network.model

/**
 * These keys contains the name of the keys for XMPP messages present in RemoteConfigMessages section of the remote config JSON.
 */
class XMPPRemoteConfigMessageKeys(
        // Message displayed to the user when a duplicate login is detected
        val concurrentLoginDetected: String = "concurrent_login_detected_local"
)
