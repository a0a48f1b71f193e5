/*
 * Callback that branches on hasActiveLimit, either opening the limit's link or going to spend
 * limits.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel
import popup.LimitInfo

private class XmppPopupDialog7(private val viewModel: XmppMessagePopupViewModel, private val limitInfo: LimitInfo?) : () -> Unit {
    override fun invoke() {
        if (viewModel.hasActiveLimit()) {
            // No dismiss on this path; a null limitInfo or url makes it do nothing.
            limitInfo?.url?.let { viewModel.openLink(it) }
        } else {
            viewModel.navigateTo("myaccount/spendlimits")
            viewModel.dismiss()
        }
    }
}
