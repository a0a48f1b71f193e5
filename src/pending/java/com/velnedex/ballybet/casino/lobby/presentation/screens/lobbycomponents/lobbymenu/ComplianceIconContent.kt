/*
 * Wraps the composable call ComplianceIcon(viewModel, label) in an object, so the view model and
 * label are captured once and later invoked as content.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel

internal class ComplianceIconContent(
    private val viewModel: LobbyViewModel,
    private val label: String
) {

    @Composable
    operator fun invoke() {
        ComplianceIcon(viewModel, label)
    }
}
