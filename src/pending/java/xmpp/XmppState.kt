/*
 * Sealed XMPP state with one case, Initialised, carrying an XMPPStatus.
 */
package xmpp

import com.velnedex.ballybet.features.devconfig.xmpp.models.XMPPStatus

sealed class XmppState {

    data class Initialised(val status: XMPPStatus) : XmppState()
}
