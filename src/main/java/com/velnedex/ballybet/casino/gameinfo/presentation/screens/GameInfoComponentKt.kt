/*
 * Top-level game-info screen. It shows a full-screen loader while loading, or the main content
 * once the Main state is present. The main content sits in a scrollable box tinted by the game's
 * representative colour. A close button is layered above it and reports clicks to the view model.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import com.velnedex.compose.components.FullScreenLoading
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import dimens.Sizes
import web.client.HelpWebViewClient

@Composable
internal fun GameInfoScreen(
    uiStateHolder: State<GameInfoUiState>,
    viewModelInputs: GameInfoViewModel,
    webViewClient: HelpWebViewClient,
) {
    // Reading uiStateHolder.value here makes the screen recompose when the state changes. Any
    // state other than Loading or Main renders nothing.
    when (uiStateHolder.value) {
        is GameInfoUiState.Loading -> FullScreenLoading()
        is GameInfoUiState.Main -> GameInfoContent(
            uiStateHolder.value as GameInfoUiState.Main,
            viewModelInputs,
            webViewClient
        )
        else -> Unit
    }
}

@Composable
internal fun GameInfoContent(
    state: GameInfoUiState.Main,
    viewModelInputs: GameInfoViewModel,
    webViewClient: HelpWebViewClient,
) {
    // representativeColor is an Int handed to Color(Int), which treats it as packed ARGB.
    val backgroundColor = state.gameInfo.representativeColor
    // verticalScroll is on the Box, so the image, buttons, web content and close button all scroll
    // together.
    Box(
        modifier = Modifier
            // A value of 0 falls back to the default background
            .background(if (backgroundColor == 0) Color.DarkGray else Color(backgroundColor))
            .verticalScroll(rememberScrollState())
    ) {
        // zIndex 1 keeps the button above GameInfoMainContentComponent. Without it, that component
        // would draw on top because it is the later child of the Box.
        CloseButtonComponent(
            modifier = Modifier
                .zIndex(1.0f)
                .align(Alignment.TopEnd)
                .padding(top = Paddings.MediumPadding, end = Paddings.MediumPadding)
                .size(Sizes.CloseButtonSize, Sizes.CloseButtonSize),
            onClick = { viewModelInputs.gameInfoCloseClick() },
            contentColor = ballyColors().iconTint,
        )
        GameInfoMainContentComponent(
            state = state,
            viewModelInputs = viewModelInputs,
            webViewClient = webViewClient
        )
    }
}
