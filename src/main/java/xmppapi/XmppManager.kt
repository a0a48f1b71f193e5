package xmppapi

import app.events2.SessionReminderAckRequest

/** The session calls the XMPP manager makes for the server: a reminder's acknowledgement and a slot session's close. */
interface XmppManager {
    suspend fun onEvent(event: SessionReminderAckRequest)

    suspend fun onMessage(message: String)
}
