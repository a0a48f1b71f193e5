/*
 * Shows the in-game navigation as an overlay: a half-transparent black backdrop, with the bar and
 * the game list animated up from the bottom. Pressing back or tapping the backdrop sets the shared
 * visibility state's target to false, which plays the exit animation. Once that animation
 * finishes, the view model's onDismissed is called.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import state.CategoryState

// The bar's sizes: the corner of the home and search buttons, the tabs' padding and text
val iconButtonCornerRadius = 12.dp
val tabStripSpacing = 4.dp
val tabStripFontSize = 15.sp

@Composable
fun InGameNavScreen(
    items: List<CasinoGameItem.Game>,
    viewModel: InGameNavViewModel,
    scope: CategoryState
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Starting at false with target true makes AnimatedVisibility play the enter animation on
        // first show; remember keeps the state across recompositions.
        val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
        if (visibleState.targetState) {
            // Registered only while the target is true, so after the first back press the overlay
            // stops taking back presses.
            BackHandler(true) { visibleState.targetState = false }
        } else if (!visibleState.currentState) {
            // The exit animation has finished
            viewModel.onDismissed()
        }
        // Drawn before the animated content, so it sits underneath, and taps reach it only outside
        // the bar and list.
        Box(
            modifier = Modifier
                .layoutId("InGameNavBackground")
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable {
                    visibleState.targetState = false
                }
        )
        // Both slides move half the content's height, so a 400 px tall panel enters from 200 px
        // below its resting place.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn() + slideInVertically(initialOffsetY = { fullHeight -> fullHeight / 2 }),
            modifier = Modifier.layoutId("InGameNavComponents").align(Alignment.BottomCenter),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { fullHeight -> fullHeight / 2 })
        ) {
            // The bar (home, the category tabs, search) over the selected category's games
            Column {
                InGameNavComponent(viewModel, scope)
                InGameNavGameList(modifier = Modifier, inputs = viewModel, gameList = items)
            }
        }
    }
}
