/*
 * Click handler that flips the expanded flag of the more-info button inside the view model's Main
 * ui state by replacing that state with a copy.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import kotlinx.coroutines.flow.update

internal class ToggleMoreInfoClick(
    private val viewModel: GameInfoViewModel,
    private val state: GameInfoUiState.Main
) : () -> Unit {
    override fun invoke() {
        // Inverts the flag from the current uiState value, not from the captured state.
        state.moreInfoButtonState.isExpanded.let { isExpanded ->
            viewModel.uiState.update {
                // Throws ClassCastException if uiState holds any state other than Main at click
                // time.
                val main = it as GameInfoUiState.Main
                main.copy(
                    moreInfoButtonState = main.moreInfoButtonState.copy(isExpanded = !main.moreInfoButtonState.isExpanded)
                )
            }
        }
    }
}
