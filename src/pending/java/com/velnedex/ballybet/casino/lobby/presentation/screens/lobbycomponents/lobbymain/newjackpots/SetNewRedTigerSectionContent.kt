/*
 * Captures a Red Tiger section with its view model, a visibility flag and a size, and Content
 * renders SetNewRedTigerSection from them, each bound by parameter name.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import models.CasinoSectionModel

class SetNewRedTigerSectionContent(
    val section: CasinoSectionModel.RedTigerSection,
    val viewModel: LobbyViewModel,
    val visible: Boolean,
    val size: Float
) {

    @Composable
    fun Content() {
        SetNewRedTigerSection(entity = section, inputs = viewModel, visible = visible, size = size)
    }
}
