/*
 * Callback whose only step is the view model's confirm; it calls no dismiss.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog13(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.confirm()
    }
}
