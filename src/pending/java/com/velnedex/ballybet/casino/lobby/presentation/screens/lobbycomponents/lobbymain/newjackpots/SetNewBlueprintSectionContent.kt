/*
 * Captures a blueprint section, its view model, a visibility flag and a size, so Content can later
 * render SetNewBlueprintSection with them passed by name, not by position.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import models.CasinoSectionModel

class SetNewBlueprintSectionContent(
    val section: CasinoSectionModel.BlueprintSection,
    val viewModel: LobbyViewModel,
    val visible: Boolean,
    val size: Float
) {

    @Composable
    fun Content() {
        SetNewBlueprintSection(entity = section, inputs = viewModel, visible = visible, size = size)
    }
}
