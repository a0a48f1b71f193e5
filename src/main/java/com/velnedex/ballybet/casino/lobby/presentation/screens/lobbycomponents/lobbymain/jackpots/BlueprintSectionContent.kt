/*
 * Renders each jackpot of a blueprint section as a staggered tile, paired with the section image
 * at the same position. Every jackpot is cast to BlueprintJackpot, so any other type in the list
 * throws ClassCastException. imageUrls must have at least as many entries as jackpots, or the
 * index lookup throws.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import jackpot.ui.jackpotTitle
import jackpot.BlueprintJackpot
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

internal class BlueprintSectionContent(
    private val section: CasinoSectionModel.BlueprintSection,
    private val viewModel: LobbyViewModel,
    private val width : Float
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // The loop index drives both the image lookup and the up or down stagger inside the
        // layout.
        section.jackpots.forEachIndexed { index, jackpot ->
            val blueprintJackpot = jackpot as BlueprintJackpot
            // The displayed title comes from jackpotTitle, while the raw name is still passed on
            // for the subscription key.
            val title = jackpotTitle(blueprintJackpot.jackpotName)
            BlueprintJackpotLayout.renderBlueprintJackpot(
                inputs = viewModel,
                title = title,
                jackpotName = blueprintJackpot.jackpotName,
                jackpotAmount = blueprintJackpot.jackpotAmount,
                imageUrl = section.imageUrls[index],
                index = index,
                width = width
            )
        }
    }
}
