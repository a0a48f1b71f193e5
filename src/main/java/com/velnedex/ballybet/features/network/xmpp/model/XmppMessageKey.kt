package com.velnedex.ballybet.features.network.xmpp.model

/** The XMPP message events the app acts on; enabled ones get a debug notification. */
enum class XmppMessageKey(val enabled: Boolean) {
    ConcurrentLogoutEvent(true),
    SessionExpiredEvent(true),
    SpendingLimitExceededEvent(true),
    GeoTokenExpiredEvent(true),
}
