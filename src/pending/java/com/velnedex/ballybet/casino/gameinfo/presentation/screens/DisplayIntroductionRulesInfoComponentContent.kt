/*
 * Adapts DisplayIntroductionRulesInfoComponent into an object of the composable function type, so
 * the state, view model and web client are fixed at construction and passed on each time it is
 * invoked.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import web.client.HelpWebViewClient

internal class DisplayIntroductionRulesInfoComponentContent(
    private val state: GameInfoUiState.Main,
    private val viewModel: GameInfoViewModel,
    private val webViewClient: HelpWebViewClient
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DisplayIntroductionRulesInfoComponent(state, viewModel, webViewClient)
    }
}
