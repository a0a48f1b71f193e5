package xmppfilter

import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

/** Lets through the messages that carry a body, the ones account events arrive in. */
class XmppStanzaFilter : StanzaFilter {
    override fun accept(stanza: Stanza): Boolean = stanza is Message && stanza.body != null
}
