/*
 * Renders the onboarding flow from the view model's state flow and sends button presses back to
 * it. A loaded item fills the pager with its title, pages, logo, background image and button
 * labels. Each pager callback reads the current state again. For a loaded item, it builds one of
 * three small callables that pass the matching action to onButtonClicked: the first button's
 * action, the second button's action, or the link action for the close icon.
 */
package com.velnedex.ballybet.features.onboarding.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingScreenState
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel
import com.velnedex.compose.components.Loading
import com.velnedex.compose.components.Pager

/**
 * Loading shows a spinner and the loaded pages show the pager. Any other state draws nothing.
 */
@Composable
fun OnBoardingScreen(viewModel: OnBoardingViewModel = hiltViewModel()) {
    val model = viewModel
    // Reading value from collectAsState ties this composition to the flow, so each new state
    // re-runs this when and picks the branch again.
    when (val state = model.onBoardingState.collectAsState().value) {
        is OnBoardingScreenState.Loading -> {
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Loading()
            }
        }

        is OnBoardingScreenState.OnBoardingScreenItem -> {
            // The subtitle is the first button's label rather than a text of its own, and
            // isLoading stays false because loading has its own branch above.
            Pager(
                modifier = Modifier,
                title = state.title,
                subtitle = stringResource(state.firstButton.text),
                onPrimaryClick = {
                    model.onBoardingState.value.let {
                        // Handlers read the state at click time, not the captured one, so the
                        // newest actions run. If the state is no longer loaded, the click is
                        // ignored.
                        when (it) {
                            is OnBoardingScreenState.OnBoardingScreenItem -> OnBoardingScreenClick1(model, it)()
                            else -> {}
                        }
                    }
                },
                // The second button shows only when skipping is enabled.
                ctaText = if (state.skipEnabled) stringResource(state.secondButton.text) else null,
                onSecondaryClick = {
                    model.onBoardingState.value.let {
                        when (it) {
                            is OnBoardingScreenState.OnBoardingScreenItem -> OnBoardingScreenClick2(model, it)()
                            else -> {}
                        }
                    }
                },
                onDismiss = {
                    model.onBoardingState.value.let {
                        when (it) {
                            // With closing disabled, the close icon does nothing.
                            is OnBoardingScreenState.OnBoardingScreenItem -> if (it.closeEnabled) OnBoardingScreenClick3(model, it)()
                            else -> {}
                        }
                    }
                },
                pages = state.pages,
                isLoading = false,
                showIndicator = true,
                backgroundColor = Color.Transparent.value,
                logoUrl = state.logoUrl,
                headline = state.backgroundImageUrl,
                description = null,
                secondaryCta = true,
            )
        }
    }
}

/**
 * A new instance is built on each primary click around the item read at that moment, so it
 * forwards that item's first button action.
 */
private class OnBoardingScreenClick1(
    private val model: OnBoardingViewModel,
    private val item: OnBoardingScreenState.OnBoardingScreenItem
) : () -> Unit {
    override fun invoke() {
        model.onButtonClicked(item.firstButton.action)
    }
}

/**
 * Works like the first click class but forwards the second button's action, and only the secondary
 * click handler builds it.
 */
private class OnBoardingScreenClick2(
    private val model: OnBoardingViewModel,
    private val item: OnBoardingScreenState.OnBoardingScreenItem
) : () -> Unit {
    override fun invoke() {
        model.onButtonClicked(item.secondButton.action)
    }
}

/**
 * Forwards the link action rather than either button's action, and the dismiss handler constructs
 * it only when closeEnabled is true.
 */
private class OnBoardingScreenClick3(
    private val model: OnBoardingViewModel,
    private val item: OnBoardingScreenState.OnBoardingScreenItem
) : () -> Unit {
    override fun invoke() {
        model.onButtonClicked(item.linkAction)
    }
}
