/*
 * Lays out lobby games in a lazy vertical grid with a fixed number of columns. Each game's
 * gameSize gives both its column span and its share of the grid's maximum height. Tiles are drawn
 * through CasinoGame, with their indices offset by initialIndex.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.lobby.bridge.GameInputs
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.gameSize
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings

@Composable
fun CasinoGames(
    games: List<CasinoGameItem>,
    inputs: SlideInputs,
    gridSpacing: Float,
    initialIndex: Int,
    gameBridge: GameInputs? = null,
    numberOfColumns: Int = 1,
) {
    val gridState = rememberLazyGridState()
    // The grid is an item of the lobby's vertical list, so its height must be bounded: at most
    // every tile on a row of its own (the tile's height and its padding).
    val gridModifier = Modifier
        .fillMaxWidth()
        .heightIn(max = games.sumOf { (it.gameSize()?.height ?: 0f).toDouble() }.dp + Paddings.LargePadding * games.size)
        .padding(Paddings.NoPadding)
    // A game without gameSize spans one column; a zero or negative span throws during layout.
    val sizeTransformer: (CasinoGameItem) -> GridItemSpan = { casinoGameItem ->
        val span = casinoGameItem.gameSize()?.columns ?: 1
        require(span > 0) { "The span value should be higher than 0" }
        GridItemSpan(span)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(numberOfColumns),
        modifier = gridModifier,
        state = gridState
    ) {
        // The span is taken from every game, so a hidden game still holds its cells and leaves a
        // gap. Its index counts hidden games too: the third game with initialIndex 4 gets 6.
        itemsIndexed(games, span = { _, dynamicObject ->
            sizeTransformer.invoke(dynamicObject)
        }) { index, dynamicObject ->
            if (dynamicObject.isVisible()) CasinoGame(
                game = dynamicObject,
                inputs = inputs,
                index = initialIndex + index,
                spacing = gridSpacing,
                gameBridge = gameBridge,
            )
        }
    }
}
