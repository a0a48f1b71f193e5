/*
 * Composable callback that composes XmppPopupScreen with the stored view model and state; the
 * constructor takes them in that same order.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel
import popup.PopupState

private class XmppPopupScreen2(private val viewModel: XmppMessagePopupViewModel, private val state: PopupState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        XmppPopupScreen(viewModel, state)
    }
}
