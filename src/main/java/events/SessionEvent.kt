package events

/**
 * One account event as the XMPP server sends it in a message body: its type and the fields the
 * XMPP popups read.
 */
data class SessionEvent(
    val eventType: String? = null,
    val duration: String? = null,
    val limitAmount: String? = null,
    val limitType: String? = null,
    val amount: String? = null,
    val allowance: String? = null,
    val limitLabel: String? = null,
    val extraInfo: String? = null,
    val reminderDuration: String? = null,
    val playerName: String? = null,
)
