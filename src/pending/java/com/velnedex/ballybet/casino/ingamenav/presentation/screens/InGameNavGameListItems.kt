package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import games.CasinoGameItem
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

private class InGameNavGameListItems(val items: SnapshotStateList<CasinoGameItem.Game>, val viewModel: InGameNavViewModel) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Each key is the game's own key, so a game that moves to another
        // position keeps its key and its item state is kept.
        lazyRow.items(
            count = items.size,
            key = { items[it].key },
        ) { index ->
            GameItem(
                viewModel,
                items[index],
                viewModel::subscribeToJackpot,
                viewModel::unsubscribeFromJackpot
            )
        }
    }
}
