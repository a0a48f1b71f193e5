/*
 * Hands its arguments unchanged to SetDfgSection. The LobbyViewModel goes where SlideInputs is
 * expected, so it must be a SlideInputs.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

@Composable
fun SetDfgWrapper(
    entity: CasinoSectionModel.SectionItemDynamicDfg,
    inputs: LobbyViewModel,
    isCompact: Boolean,
    weight: Float,
) {
    SetDfgSection(
        entity = entity,
        inputs = inputs,
        isCompact = isCompact,
        weight = weight
    )
}
