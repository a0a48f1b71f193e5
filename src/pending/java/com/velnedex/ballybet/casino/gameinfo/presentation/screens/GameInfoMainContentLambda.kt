/*
 * Wraps GameInfoMainContentComponent as a composable function object. The state, view model and
 * web client are captured when the object is built, so showing a different Main state needs a new
 * instance.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import web.client.HelpWebViewClient

internal class GameInfoMainContentLambda(
    private val state: GameInfoUiState.Main,
    private val viewModel: GameInfoViewModel,
    private val webViewClient: HelpWebViewClient,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GameInfoMainContentComponent(
            state = state,
            viewModel = viewModel,
            webViewClient = webViewClient
        )
    }
}
