/*
 * Callback whose only step is calling dismiss on the given view model.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog14(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismiss()
    }
}
