/*
 * Renders each jackpot of a Red Tiger section by passing its title, name, amount and countdown,
 * together with the view model, to RedTigerJackpot. No width, index or image is involved, so items
 * are not staggered the way blueprint tiles are.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import jackpot.ui.jackpotTitle
import jackpot.RedTigerJackpot
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

internal class RedTigerSectionContent(
    private val section: CasinoSectionModel.RedTigerSection,
    private val viewModel: LobbyViewModel
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        section.jackpots.forEach { jackpot ->
            val redTigerJackpot = jackpot as RedTigerJackpot
            val title = jackpotTitle(redTigerJackpot.jackpotName)
            // The countdown value goes through unchanged alongside the amount.
            RedTigerJackpot(
                inputs = viewModel,
                title = title,
                jackpotName = redTigerJackpot.jackpotName,
                jackpotAmount = redTigerJackpot.jackpotAmount,
                jackpotCountDownTimerValue = redTigerJackpot.countdown
            )
        }
    }
}
