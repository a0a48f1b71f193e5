/*
 * Callback whose only step is navigating to myaccount/bonushistory; it calls no dismiss.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog6(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateTo("myaccount/bonushistory")
    }
}
