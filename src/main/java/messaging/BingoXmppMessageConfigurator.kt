package messaging

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import xmpp.BingoDataMessage
import xmpp.BingoMessageData
import xmpp.XmppDisconnectMessage
import xmpp.XmppMessage
import xmpp.XmppOtherMessage
import xmpp.XmppPongMessage
import xmpp.XmppSendMessage

/**
 * Writes and reads the bingo lobby feed's messages: Bayeux frames (a JSON array of messages, each
 * on a channel) over BingoXmppManager's socket, as the older venture app's CometD client speaks to
 * the same feed. The handshake carries the member and their credentials; its successful reply is
 * answered with the venture's lobby subscription and the first connect, and each connect's reply
 * with the next connect, which keeps the feed going. The lobby channel's data are the rooms.
 */
class BingoXmppMessageConfigurator(private val gson: Gson) {
    private var clientId = ""
    private var id = 0
    private var handshake: String? = null

    /** [wrappedToken] holds the wrapped security token, [token] an id token; a guest has neither. */
    fun handshakeMessage(memberId: String, token: String?, wrappedToken: String?): String {
        val authentication = JsonObject().apply {
            addProperty("venture", "bingo")
            addProperty("memberId", memberId)
            addProperty("credentials", wrappedToken ?: token)
        }
        return frame(message(HANDSHAKE).apply {
            addProperty("version", "1.0")
            addProperty("minimumVersion", "1.0")
            add("supportedConnectionTypes", JsonArray().apply { add("websocket") })
            add("ext", JsonObject().apply { add("authentication", authentication) })
        }).also { handshake = it }
    }

    fun disconnectMessage(): String = frame(message(DISCONNECT))

    /** The messages of one frame from the server, in order. */
    fun decode(text: String, ventureId: String): List<XmppMessage> =
        gson.fromJson(text, JsonArray::class.java).map { it.asJsonObject }.map { message ->
            val channel = message.get("channel")?.asString.orEmpty()
            val successful = message.get("successful")?.asBoolean == true
            when {
                channel == HANDSHAKE && successful -> {
                    clientId = message.get("clientId").asString
                    XmppSendMessage(null, frame(message(SUBSCRIBE).apply { addProperty("subscription", lobby(ventureId)) }, connect()))
                }
                channel == CONNECT && successful -> XmppPongMessage(frame(connect()))
                // The server no longer knows this client: it asks for a new handshake.
                channel == CONNECT && message.getAsJsonObject("advice")?.get("reconnect")?.asString == "handshake" ->
                    XmppSendMessage(handshake, null)
                channel == DISCONNECT -> XmppDisconnectMessage
                channel == lobby(ventureId) -> BingoDataMessage(data(message.get("data")))
                else -> XmppOtherMessage(channel)
            }
        }

    // The data come as an object, or as its JSON text.
    private fun data(data: JsonElement): BingoMessageData =
        if (data.isJsonPrimitive) gson.fromJson(data.asString, BingoMessageData::class.java) else gson.fromJson(data, BingoMessageData::class.java)

    private fun lobby(ventureId: String) = "/bingo/lobby/$ventureId"

    private fun connect() = message(CONNECT).apply { addProperty("connectionType", "websocket") }

    private fun message(channel: String) = JsonObject().apply {
        addProperty("channel", channel)
        if (channel != HANDSHAKE) addProperty("clientId", clientId)
        addProperty("id", (++id).toString())
    }

    private fun frame(vararg messages: JsonObject): String = gson.toJson(JsonArray().apply { messages.forEach(::add) })

    private companion object {
        const val HANDSHAKE = "/meta/handshake"
        const val CONNECT = "/meta/connect"
        const val SUBSCRIBE = "/meta/subscribe"
        const val DISCONNECT = "/meta/disconnect"
    }
}
