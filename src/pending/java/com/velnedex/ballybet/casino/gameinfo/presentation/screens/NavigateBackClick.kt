/*
 * Click handler object that, each time it is invoked, asks the view model to emit the
 * navigate-back action as an effect.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoAction
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel

internal class NavigateBackClick(
    private val viewModel: GameInfoViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.emitEffect(GameInfoAction.NavigateBackAction)
    }
}
