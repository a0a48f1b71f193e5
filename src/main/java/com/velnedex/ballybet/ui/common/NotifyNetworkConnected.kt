/*
 * Restarts the XMPP connection when the network returns, only if the manager reports that a
 * reconnect is required.
 */
package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.features.network.xmpp.model.XmppReconnectionState

internal suspend fun BaseVerticalViewModel.notifyNetworkConnected() {
    with(verticalManagerProvider.xmppManager) {
        if (this.reconnectRequired) {
            startXmppConnection(
                xmppReconnectionState = XmppReconnectionState.RECONNECTING_ON_NETWORK_AVAILABLE,
            )
        }
    }
}
