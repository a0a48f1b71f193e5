/*
 * Adapts BingoXmppConnector to BingoPort by forwarding the active state, connection requests and
 * the event flow straight to the connector, with no extra logic.
 */
package app.bingo

import kotlinx.coroutines.flow.Flow
import app.bingo.model.BingoMessageData
import app.bingo.port.BingoPort
import app.bingo.xmpp.BingoXmppConnector

class BingoXmppAdapter(private val bingoXmppManager: BingoXmppConnector): BingoPort {
    override fun setActive(isActive: Boolean) {
        bingoXmppManager.setActive(isActive)
    }

    override fun connect() {
        bingoXmppManager.connect()
    }

    override fun getEvents(): Flow<BingoMessageData> {
        return bingoXmppManager.getEvents()
    }
}
