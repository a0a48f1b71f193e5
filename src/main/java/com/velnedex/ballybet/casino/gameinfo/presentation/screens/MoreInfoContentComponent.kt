/*
 * Builds the game's more-info section: an optional details block followed by the introduction and
 * rules block. Both blocks get the same HelpWebViewClient. The details block shows only when
 * infoDetails has content. It then draws a divider and passes the details text to
 * ContentWebViewComponent, with the game info URL as the base URL.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import com.velnedex.compose.theme.Paddings

import web.client.HelpWebViewClient

import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState

@Composable
fun MoreInfoContentComponent(
    state: GameInfoUiState.Main,
    viewModelInputs: GameInfoViewModel,
    webViewClient: HelpWebViewClient
) {
    // The details come before the introduction and rules, and the caller's layout shows them in
    // that order.
    DisplayInfoDetailsComponent(
        state, webViewClient
    )
    DisplayIntroductionRulesInfoComponent(state, viewModelInputs, webViewClient)
}

@Composable
private fun DisplayInfoDetailsComponent(
    state: GameInfoUiState.Main,
    webViewClient: HelpWebViewClient
) {
    // Null or empty details skip both the divider and the box, so no lone separator is drawn.
    if (!state.gameInfo.infoDetails.isNullOrEmpty()) {
        Divider(
            Modifier
                .fillMaxWidth(0.975f)
                .padding(vertical = Paddings.small), color = MaterialTheme.colors.onSurface, thickness = Paddings.XSmallPadding
        )
        Box(Modifier.fillMaxWidth(1f).padding(vertical = Paddings.small), contentAlignment = Alignment.TopStart) {
            // fontSrc is left as an empty string; only the text, client and base URL come from
            // state.
            ContentWebViewComponent(
                text = state.gameInfo.infoDetails,
                webViewClient = webViewClient,
                baseUrl = state.gameInfoUrls.gameInfoUrl,
                fontSrc = ""
            )
        }

    }
}
