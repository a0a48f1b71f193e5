/*
 * Lays out one lobby section of games: an optional title sits above either a carousel or a column
 * grid, chosen by the section's layout type. The section's column count splits screenWidth into a
 * cell width, and only the grid branch uses it; the carousel gets the full width as a raw value
 * instead.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import model.GameLayoutState
import app.lobby.bridge.GameInputs
import com.velnedex.compose.theme.Paddings
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel

/**
 * startLoadMore reaches only the carousel, as applyEffects; the grid branch never reads it.
 */
@Composable
fun SetGamesSection(
    entity: CasinoSectionModel.CasinoSection,
    games: SnapshotStateList<CasinoGameItem>,
    inputs: LobbyViewModel,
    startLoadMore: Boolean,
    screenWidth: Dp,
    gameInputs: GameInputs? = null,
) {
    // Width of one column cell, for example 360.dp over 3 columns gives 120.dp.
    val sizeInDp = screenWidth / entity.columns

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        entity.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier.padding(top = Paddings.MediumPadding),
                style = MaterialTheme.typography.h5,
            )
        }

        // Any layout other than LayoutConfigCarousel falls through to the grid.
        if (entity.layout is GameLayoutState.LayoutConfigCarousel) {
            SetCarouselCasinoGames(
                layout = entity.layout,
                games = games,
                inputs = inputs,
                applyEffects = startLoadMore,
                containerWidth = screenWidth.value,
                gameBridge = gameInputs,
            )

        } else {
            val columns = entity.columns

            // The per-column cell width is passed as gridSpacing, as a plain Float of dp.
            CasinoGames(
                games = games,
                inputs = inputs,
                gridSpacing = sizeInDp.value,
                initialIndex = 0,
                gameBridge = gameInputs,
                numberOfColumns = columns,
            )
        }
    }
}
