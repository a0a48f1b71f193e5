package xmpp

import com.velnedex.core.legacy.lobby.casino.model.BingoTile

/**
 * The bingo lobby feed's rooms as one update carries them: every stream (room) with its players,
 * ticket price, prizes and next start. The older venture app reads the same payload as BingoTile.
 */
typealias BingoMessageData = BingoTile

/** A message of the bingo feed, as BingoXmppMessageConfigurator decodes it. */
sealed interface XmppMessage

/** The lobby channel's data: the rooms' update. */
data class BingoDataMessage(val bingoData: BingoMessageData) : XmppMessage

/** The server's reply to the disconnect message: the socket may close. */
object XmppDisconnectMessage : XmppMessage

/** The server answered the last connect (the feed's keep-alive); [pong] is the next one to send. */
data class XmppPongMessage(val pong: String) : XmppMessage

/** Messages to send in reply: the handshake again, or the lobby's subscription. */
data class XmppSendMessage(val handshake: String?, val subscribe: String?) : XmppMessage

/** Another message (a subscription's reply, a failed handshake), which asks for nothing. */
data class XmppOtherMessage(val channel: String) : XmppMessage

/**
 * The member's credentials for the handshake: [type] 1 carries the raw (or id) [token], type 2 the
 * security token wrapped in a MESSAGE node ([xmlns]).
 */
data class XmppHandshakeResult(val type: Int, val xmlns: String?, val token: String?)
