/*
 * Callback that calls dismiss first and then logs the action name W2GWin.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog5(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismiss()
        viewModel.logAction("W2GWin")
    }
}
