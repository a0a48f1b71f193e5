/*
 * Lays out the in-game navigation screen as a full-size ConstraintLayout, using the constraint set
 * from getInGameNavBackgroundConstraintSet, with the game list as its content. The games arrive as
 * a SnapshotStateList, so adding or removing entries recomposes the list, and any change in size
 * sends it back to the top.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import category.CategoryState
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import games.CasinoGameItem

val headerSpacing = 18.dp
val smallSpacing = 8.dp
val titleFontSize: TextUnit = 15.sp
val dividerWidth = 1.dp
val mediumSpacing = 12.dp
val tinySpacing = 5.dp


@Composable
fun InGameNavScreen(
    categoryState: CategoryState,
    gameList: SnapshotStateList<CasinoGameItem.Game>,
    inputs: InGameNavViewModel
) {


    ConstraintLayout(
        constraintSet = getInGameNavBackgroundConstraintSet(),
        modifier = Modifier.fillMaxSize()
    ) {
        InGameNavGameList(
            modifier = Modifier,
            inputs = inputs,
            gameList = gameList
        )

    }

}
