package xmppsupport

import com.google.gson.Gson
import com.google.gson.JsonParseException
import events.SessionEvent
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

/**
 * Turns an incoming stanza into the account event its message body carries as JSON. Stanzas that
 * are no message, carry no body, or whose body is no event give null, and are dropped.
 */
class XmppEventGenerator(private val gson: Gson = Gson()) {
    fun generate(stanza: Stanza): SessionEvent? {
        val body = (stanza as? Message)?.body ?: return null
        return try {
            gson.fromJson(body, SessionEvent::class.java)?.takeIf { it.eventType != null }
        } catch (e: JsonParseException) {
            null
        }
    }
}
