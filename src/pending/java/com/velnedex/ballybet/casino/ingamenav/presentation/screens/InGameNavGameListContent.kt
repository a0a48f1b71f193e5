/*
 * Holds a modifier, a view model and a snapshot list of games as a composable lambda object that,
 * when invoked, composes InGameNavGameList with them.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import games.CasinoGameItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

private class InGameNavGameListContent(val modifier: Modifier, val viewModel: InGameNavViewModel, val items: SnapshotStateList<CasinoGameItem.Game>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The same list instance is passed on, not a copy.
        InGameNavGameList(modifier, viewModel, items)
    }
}
