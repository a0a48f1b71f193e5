/*
 * Callback that navigates to responsible-gaming, logs WagerAccountBetLimitBreached, then dismisses
 * after both.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog3(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateTo("responsible-gaming")
        viewModel.logAction("WagerAccountBetLimitBreached")
        viewModel.dismiss()
    }
}
