package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel

/**
 * A Blueprint section: the new layout when [isEnabled] (src/pending: newjackpots), else this one,
 * its games' carousel as wide as the screen.
 */
@Composable
fun SetBlueprintSectionBody(
    isEnabled: Boolean,
    section: CasinoSectionModel.BlueprintSection,
    events: LobbyViewModel,
    animationsEnabled: Boolean,
    screenWidthDp: Int,
) {
    SetBlueprintSection(section, events, animationsEnabled, screenWidthDp.toFloat())
}

/** A Red Tiger section, as [SetBlueprintSectionBody] draws a Blueprint one. */
@Composable
fun SetRedTigerSectionBody(
    isEnabled: Boolean,
    section: CasinoSectionModel.RedTigerSection,
    events: LobbyViewModel,
    animationsEnabled: Boolean,
    screenWidthDp: Int,
) {
    SetRedTigerSection(section, events, animationsEnabled, screenWidthDp.toFloat())
}
