/*
 * Forwards a compliance-icon tap to the view model's onComplianceIconClick, holding the view model
 * so the handler can be passed around.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel

/**
 * Click handler of the compliance icon.
 */
internal class ComplianceIconClick(
    private val viewModel: LobbyViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.onComplianceIconClick()
    }
}
