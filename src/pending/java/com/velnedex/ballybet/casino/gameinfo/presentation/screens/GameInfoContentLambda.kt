/*
 * Wraps GameInfoContent as a composable function object whose invoke passes the state, view model
 * and web client captured at construction, unchanged, on every call.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import web.client.HelpWebViewClient

internal class GameInfoContentLambda(
    private val state: GameInfoUiState.Main,
    private val viewModel: GameInfoViewModel,
    private val webViewClient: HelpWebViewClient
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GameInfoContent(state, viewModel, webViewClient)
    }
}
