package com.velnedex.ballybet.features.network.xmpp.model

/** The XMPP connection's states as XmppManagerImpl reports them. */
enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    AUTHENTICATED,
    DISCONNECTED,
}
