/*
 * Actions that XmppHandler asks its host to perform. The event-taking methods receive the parsed
 * XMPPEvent, while showOfferPopup gets the raw body string, which may be null.
 */
package com.velnedex.casino_android.ui.features.main

import com.velnedex.core.service.XMPPEvent

interface XmppHandlerCallback{
    fun redirectHome()
    fun showOfferPopup(body: String?)
    fun handleSessionExpiredEvent(xmppEvent: XMPPEvent)
    fun showWagerBetLimitPopUp()
    fun showW2GWinPopUp()
    fun showWagerBlockedPopUp()
    fun showSessionLimitExceededPopup(xmppEvent: XMPPEvent)
    fun showSessionLimitBlockedPopup(xmppEvent: XMPPEvent)
    fun showSpendLimitExceededPopup(xmppEvent: XMPPEvent)
}
