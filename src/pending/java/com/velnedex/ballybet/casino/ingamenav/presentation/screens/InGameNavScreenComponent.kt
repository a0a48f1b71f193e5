package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.ConstraintLayout
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import category.CategoryState
import games.CasinoGameItem

@Composable
fun InGameNavScreen(
    items: SnapshotStateList<CasinoGameItem.Game>,
    viewModel: InGameNavViewModel,
    scope: CategoryState
) {
    ConstraintLayout {
        // Starts hidden with target set to shown, so the enter animation plays on first
        // composition; remember keeps the same state across recompositions.
        val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
        // While shown, back starts the exit animation instead of leaving at once; onDismissed runs
        // only after the target is hidden and the exit has finished.
        if (visibleState.targetState) {
            BackHandler(true) { visibleState.targetState = false }
        } else if (!visibleState.currentState) {
            // The exit animation has finished
            viewModel.onDismissed()
        }
        Box(
            modifier = Modifier
                .layoutId("InGameNavBackground")
                .clickable {
                    // A background tap also dismisses through the exit animation.
                    visibleState.targetState = false
                }
        )
        // Slides by half the content height, e.g. 400 px from 200 px offset.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn() + slideInVertically(initialOffsetY = { fullHeight -> fullHeight / 2 }),
            modifier = Modifier.layoutId("InGameNavComponents"),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { fullHeight -> fullHeight / 2 })
        ) {
            InGameNavComponent(items, viewModel, scope)
        }
    }
}
