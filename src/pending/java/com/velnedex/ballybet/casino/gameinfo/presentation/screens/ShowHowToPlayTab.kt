/*
 * Click handler object that sets the view model's active tab to HOW_TO_PLAY on every invoke;
 * repeated calls set the same value.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import com.velnedex.ballybet.casino.gameinfo.presentation.output.ActiveTab
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel

internal class ShowHowToPlayTab(
    private val viewModel: GameInfoViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setActiveTab(ActiveTab.HOW_TO_PLAY)
    }
}
