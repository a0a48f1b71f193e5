/*
 * Composable callback that holds the popup arguments and, when invoked, composes XmppPopupDialog
 * with them unchanged.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel
import com.velnedex.ballybet.core.ui.xmpp.output.PopupType
import popup.LimitInfo

private class XmppPopupDialog15(private val viewModel: XmppMessagePopupViewModel, private val type: PopupType, private val title: String, private val message: String, private val limitInfo: LimitInfo?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        XmppPopupDialog(viewModel, type, title, message, limitInfo)
    }
}
