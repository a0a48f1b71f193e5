/*
 * Describes an XMPP message as a brace-wrapped string: session-ending events add the login id, the
 * enhanced spending-limit event is reported as SpendingLimitExceededEvent with SPEND, and other
 * keys show only the key.
 */
package xmpp.messages

import app.text.StringFormatter

class XmppMessageDescriber : StringFormatter {

    override fun format(
        xmppMessageKey: String,
        loginId: String
    ): String {
        return when (xmppMessageKey) {
            "SessionExpiredEvent", "ConcurrentLogoutEvent" -> "{ xmppMessageKey = $xmppMessageKey, loginId = $loginId }"
            "SpendingLimitExceededEnhancedEvent" -> "{ xmppMessageKey = SpendingLimitExceededEvent, limitType = SPEND }"
            else -> "{ xmppMessageKey = $xmppMessageKey }"
        }
    }
}
