package connector

import kotlinx.coroutines.flow.Flow
import xmpp.BingoMessageData

/** The bingo lobby feed's socket (BingoXmppManager): opened on the member's or the guest's url. */
interface BingoXmppConnector {
    fun connect(useSecureUrl: Boolean)

    fun disconnect()

    fun getMessageFlow(): Flow<BingoMessageData>
}
