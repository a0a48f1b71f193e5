/*
 * Lays out the body of the game-info screen in a column. In order, it shows a header image sized
 * by gameInfo.imageHeight, the launch button row, a red more-info toggle, the optional
 * introduction/how-to-play section and an optional clickable image. Whether the last two appear
 * depends on moreInfoState.showInfo and moreInfoState.moreButtonVisible. Every click goes straight
 * to GameInfoViewModel, and this code reads the state flags without changing them.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import web.client.HelpWebViewClient

@Composable
internal fun GameInfoMainContentComponent(
    state: GameInfoUiState.Main,
    viewModelInputs: GameInfoViewModel,
    webViewClient: HelpWebViewClient,
) {
    val commonHorizontalPadding = Paddings.MediumPadding
    Column(
        modifier = Modifier
            .padding(horizontal = commonHorizontalPadding)
            .fillMaxHeight(1.0f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // imageHeight is used as a dp count, so 200 gives a 200.dp box. The bottom padding is
        // applied inside that height, so the image itself is imageHeight minus SmallPadding tall.
        Box(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(state.gameInfo.imageHeight.dp)
                .padding(bottom = Paddings.SmallPadding)
        ) {
            // A null infoImgUrl is passed on as an empty string. FillBounds stretches the image to
            // fill the box without keeping its aspect ratio.
            renderImage(
                imageURL = state.gameInfo.infoImgUrl ?: "",
                modifier = Modifier.fillMaxSize(1.0f),
                scaleType = ContentScale.FillBounds
            )
        }
        // The call order fixes the vertical order: launch buttons first, then the more-info
        // toggle, then the content it reveals.
        LaunchButtonRowComponent(viewModelInputs = viewModelInputs, state = state)
        MoreInfoButtonComponent(viewModel = viewModelInputs, state = state)
        val moreInfoState = state.moreInfoState
        // When showInfo is false, the section is left out of composition entirely rather than
        // hidden.
        if (moreInfoState.showInfo) {
            MoreInfoContentComponent(
                state = state,
                viewModelInputs = viewModelInputs,
                webViewClient = webViewClient
            )
        }

        if (moreInfoState.moreButtonVisible) {
            // imageUrlPattern goes to ClickableImage unchanged, and the trailing lambda only
            // notifies the view model.
            ClickableImage(state.gameInfo.imageUrlPattern) {
                viewModelInputs.clickableImageClick()
            }
        }
    }
}

@Composable
private fun MoreInfoButtonComponent(
    viewModel: GameInfoViewModel,
    state: GameInfoUiState.Main
) {
    val moreInfoBtnVerticalPadding = Paddings.SmallPadding
    // The whole row is the tap target. It passes the state from this composition to
    // moreInfoButtonClick, so the view model gets the flags as they were when the row was drawn.
    Row(
        modifier = Modifier
            .padding(vertical = moreInfoBtnVerticalPadding)
            .clickable { viewModel.moreInfoButtonClick(state) },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label fills the row width and is centered, so a tap anywhere across the width
        // toggles the info.
        Text(
            text = stringResource(2131952118),
            modifier = Modifier
                .fillMaxWidth(1.0f),
            color = Color.Red,
            textAlign = TextAlign.Center
        )
    }
}
