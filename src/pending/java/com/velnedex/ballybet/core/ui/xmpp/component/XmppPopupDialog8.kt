/*
 * Callback that dismisses on both paths; only when hasActiveLimit is false does it first log
 * SpendingLimitExceeded.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog8(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel.hasActiveLimit()) {
            viewModel.dismiss()
        } else {
            viewModel.logAction("SpendingLimitExceeded")
            viewModel.dismiss()
        }
    }
}
