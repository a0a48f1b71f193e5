package com.velnedex.ballybet.features.network.xmpp.model

/**
 * Why a connection attempt runs. XmppManager retries a failed token fetch only for the states at
 * positions 0 and 3: the first start and the periodic retry.
 */
enum class XmppReconnectionState {
    NOT_RECONNECTING,
    RECONNECTING_ON_SMACK_ERROR,
    RECONNECTING_ON_NETWORK_AVAILABLE,
    RECONNECT_PERIODICALLY,
}
