/*
 * Wraps MoreInfoButtonComponent as a composable function object. The constructor takes the view
 * model before the state, which is the same order in which invoke passes them on.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel

internal class MoreInfoButtonLambda(
    private val viewModel: GameInfoViewModel,
    private val state: GameInfoUiState.Main,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MoreInfoButtonComponent(viewModel, state)
    }
}
