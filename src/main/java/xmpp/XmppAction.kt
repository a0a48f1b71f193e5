package xmpp

/** A live message that a casino screen acts on: close the screen, or open an offer. */
sealed class XmppAction {
    object Close : XmppAction()
    data class Offer(val value: String) : XmppAction()
    data class OfferReward(val value: String) : XmppAction()
}
