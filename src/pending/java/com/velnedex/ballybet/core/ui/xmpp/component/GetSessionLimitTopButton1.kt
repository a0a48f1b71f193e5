/*
 * Callback that calls dismiss and then logs the action name SessionLimit, in that order.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class GetSessionLimitTopButton1(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismiss()
        viewModel.logAction("SessionLimit")
    }
}
