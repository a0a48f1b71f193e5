package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import jackpot.jackpotTitle
import model.RedTigerJackpot
import sections.CasinoSectionModel

/**
 * Draws each jackpot of a Red Tiger section in list order.
 */
private class RedTigerSectionContent(
    private val section: CasinoSectionModel.RedTigerSection,
    private val viewModel: LobbyViewModel
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        section.jackpots.forEach { jackpot ->
            val redTigerJackpot = jackpot as RedTigerJackpot
            val title = jackpotTitle(redTigerJackpot.jackpotName)
            RedTigerJackpot(
                model = viewModel,
                title = title,
                jackpotName = redTigerJackpot.jackpotName,
                jackpotAmount = redTigerJackpot.jackpotAmount,
                logo = redTigerJackpot.imageUrl
            )
        }
    }
}
