/*
 * Callback that navigates to a responsible-gaming fragment and then dismisses.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel
import popup.LimitInfo
import java.util.Locale

private class XmppPopupDialog11(private val viewModel: XmppMessagePopupViewModel, private val limitInfo: LimitInfo?) : () -> Unit {
    override fun invoke() {
        // The key is the limit code upper-cased with Locale.ROOT; any null or missing entry yields
        // an empty fragment, giving the route "responsible-gaming#".
        val targetLink = viewModel.limitSettings.limitUrls?.let {
            it[limitInfo?.code?.uppercase(
                Locale.ROOT)] } ?: ""
        viewModel.navigateTo("responsible-gaming#$targetLink")
        viewModel.dismiss()
    }
}
