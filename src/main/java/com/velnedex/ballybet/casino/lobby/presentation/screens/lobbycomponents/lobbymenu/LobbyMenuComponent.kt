/*
 * Draws the lobby's category menu from a LobbyMenuState, and draws it only when that state is
 * Content. LobbyMenu filters the state, and LobbyMenuContent lays out one full-width row. In that
 * row an optional compliance logo comes first, followed by LobbyCategories, which builds one
 * MenuItem per category. Taps on the logo go to LobbyViewModel.onComplianceLogoClicked.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import lobbystate.LobbyMenuState

@Composable
fun LobbyMenu(
    state: LobbyMenuState,
    inputs: LobbyViewModel,
    isModalMode: Boolean,
    complianceLogoUrl: String,
    showComplianceIcon: Boolean,
) {
    // Only Content reaches LobbyMenuContent, so Loading and every other state leave the menu
    // empty. The outer Loading check adds nothing beyond the inner Content check.
    if (state !is LobbyMenuState.Loading) {
        if (state is LobbyMenuState.Content) {
            LobbyMenuContent(state, inputs, isModalMode, complianceLogoUrl, showComplianceIcon)
        }
    }
}

@Composable
fun LobbyMenuContent(
    state: LobbyMenuState.Content,
    inputs: LobbyViewModel,
    isModalMode: Boolean,
    complianceLogoUrl: String,
    showComplianceIcon: Boolean
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(top = Paddings.LargePadding),
    horizontalArrangement = Arrangement.spacedBy(Paddings.MediumPadding),
) {

    // When the logo is shown it is the row's first child. The row's MediumPadding spacing then
    // separates it from the category list.
    if (showComplianceIcon) {
        ComplianceIcon(inputs, complianceLogoUrl)
    }

    // showComplianceIcon is passed down so the category list drops its start padding when the logo
    // is present. ComplianceIcon already supplies its own start padding, so without this the gap
    // before the logo would be doubled.
    LobbyCategories(
        state,
        inputs,
        isModalMode,
        showComplianceIcon,
    )
}

/**
 * Each item receives its list index as currentSelectedCategoryId, so state.selectedCategoryId is
 * compared against positions in state.categories, not against category ids. The categories run in
 * a row: the menu is an item of the lobby's vertical list, which can't hold a second vertical one.
 */
@Composable
fun LobbyCategories(
    state: LobbyMenuState.Content,
    inputs: LobbyViewModel,
    isModalMode: Boolean,
    showComplianceIcon: Boolean,
) = LazyRow(
    modifier = Modifier.fillMaxWidth(1f),
    contentPadding = if (showComplianceIcon)
        PaddingValues(end = Paddings.MediumPadding)
    else
        PaddingValues(horizontal = Paddings.MediumPadding),
    horizontalArrangement = Arrangement.spacedBy(Paddings.LargePadding),
    content = {
        itemsIndexed(state.categories) { index, category ->
            MenuItem(state, inputs, isModalMode, index, category)
        }
    }
)

/**
 * The whole column, logo and caption together, is one click target forwarding to the view model.
 */
@Composable
fun ComplianceIcon(inputs: LobbyViewModel, complianceLogoUrl: String) = Column(
    modifier = Modifier
        .padding(start = Paddings.MediumPadding)
        .clickable(onClick = { inputs.onComplianceLogoClicked() }),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // This is the same 55.dp size MenuItem uses for its circles, so the logo lines up with the
    // category icons.
    val size = 55.dp

    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.Center,
    ) {
        // Because of ContentScale.Fit, the image keeps its aspect ratio within the 55.dp height
        // and is centred in the square box.
        renderImage(
            imageURL = complianceLogoUrl,
            modifier = Modifier.height(size),
            scaleType = ContentScale.Fit,
        )
    }

    // The caption's fontSize of 12.sp overrides the size from the caption typography, while the
    // other settings of that style still apply.
    Text(
        modifier = Modifier
            .padding(PaddingValues(vertical = Paddings.SmallPadding))
            .align(Alignment.CenterHorizontally),
        text = stringResource(R.string.tx_body_company_logo),
        color = MaterialTheme.colors.onBackground,
        fontSize = 12.sp,
        style = MaterialTheme.typography.caption,
    )
}
