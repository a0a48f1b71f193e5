/*
 * Callback with the same steps as the other SessionLimit top button: dismiss first, then log
 * SessionLimit.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class GetSessionLimitTopButton2(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismiss()
        viewModel.logAction("SessionLimit")
    }
}
