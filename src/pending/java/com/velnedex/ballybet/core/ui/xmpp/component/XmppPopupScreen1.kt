/*
 * Callback that reacts to a popup state held at construction. Any state other than Shown is
 * dismissed. A shown SessionLimit popup is logged as SessionSlotLimitExceeded and dismissed unless
 * the session-and-spending-limit XMPP reaction feature is enabled; a shown popup of any other type
 * is left untouched.
 */
package com.velnedex.ballybet.core.ui.xmpp.component

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel
import com.velnedex.ballybet.core.ui.xmpp.output.PopupType
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import features.getCoreConfig
import core.features.isFeatureEnabled
import popup.PopupState

private class XmppPopupScreen1(private val state: PopupState, private val viewModel: XmppMessagePopupViewModel) : () -> Unit {
    override fun invoke() {
        when (state) {
            is PopupState.Shown -> {
                if (state.type == PopupType.SessionLimit) {
                    // With the feature enabled this branch does nothing, so the popup stays shown.
                    if (viewModel.casinoRepository.getCoreConfig().isFeatureEnabled(CoreFeatures.SESSION_AND_SPENDING_LIMIT_XMPP_REACTION_ENABLED)) {

                    } else {
                        viewModel.logAction("SessionSlotLimitExceeded")
                        viewModel.dismiss()
                    }
                }
            }

            else -> {
                viewModel.dismiss()
            }
        }
    }
}
