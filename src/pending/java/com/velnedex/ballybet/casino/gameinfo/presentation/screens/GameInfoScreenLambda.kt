/*
 * Wraps GameInfoScreen as a composable function object. It holds the MutableState itself rather
 * than a snapshot of its value, so GameInfoScreen reads the current state on each invocation
 * without the wrapper being rebuilt.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import web.client.HelpWebViewClient

internal class GameInfoScreenLambda(
    private val valueState: MutableState<GameInfoUiState>,
    private val viewModel: GameInfoViewModel,
    private val webViewClient: HelpWebViewClient
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GameInfoScreen(valueState, viewModel, webViewClient)
    }
}
