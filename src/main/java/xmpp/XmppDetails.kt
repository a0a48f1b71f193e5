/*
 * Chat URL, port and login id, with a no-argument constructor giving an empty URL and zeros.
 */
package xmpp

data class XmppDetails(
    val chatUrl: String,
    val port: Int,
    val loginId: Int,
) {

    constructor() : this("", 0, 0)
}
