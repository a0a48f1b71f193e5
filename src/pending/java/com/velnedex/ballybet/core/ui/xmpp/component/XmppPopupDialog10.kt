/*
 * Callback whose only step is navigating to the responsible-gaming route; it calls no dismiss.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog10(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateTo("responsible-gaming")
    }
}
