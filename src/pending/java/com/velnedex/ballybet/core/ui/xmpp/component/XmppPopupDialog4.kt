/*
 * Callback that calls dismiss first and then logs the action name WagerBlocked.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog4(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismiss()
        viewModel.logAction("WagerBlocked")
    }
}
