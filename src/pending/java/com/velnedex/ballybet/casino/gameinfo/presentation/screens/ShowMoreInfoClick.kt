/*
 * Click handler object that emits the show-more-info action through the view model, building a
 * fresh ShowMoreInfoAction instance on each invoke.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoAction
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel

internal class ShowMoreInfoClick(
    private val viewModel: GameInfoViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.emitEffect(GameInfoAction.ShowMoreInfoAction())
    }
}
