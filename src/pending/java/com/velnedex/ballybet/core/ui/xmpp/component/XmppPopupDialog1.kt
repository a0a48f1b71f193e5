/*
 * Callback that marks the reminder as seen, logs SessionReminder, and calls dismiss last, after
 * both.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel

private class XmppPopupDialog1(private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.markReminderSeen()
        viewModel.logAction("SessionReminder")
        viewModel.dismiss()
    }
}
