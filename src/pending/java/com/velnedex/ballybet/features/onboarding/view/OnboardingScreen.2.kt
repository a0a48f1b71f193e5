package com.velnedex.ballybet.features.onboarding.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingScreenState
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel
import com.velnedex.compose.components.Pager
import com.velnedex.compose.components.loading

/**
 * Loading shows a spinner and Initialise shows the pager. Any other state draws nothing.
 */
@Composable
fun OnBoardingScreen(model: OnBoardingViewModel = viewModel()) {
    when (val state = model.onBoardingState.collectAsState().value) {
        is OnBoardingScreenState.Loading -> {
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                loading()
            }
        }

        is OnBoardingScreenState.Initialise -> {
            Pager(
                headerBuilder = null,
                title = state.title,
                body = state.subtitle.text, onPrimaryClick = {
                    model.onBoardingState.value.let {
                        // Handlers read the state at click time, not the captured one, so the
                        // newest actions run. If the state is no longer Initialise, the click is
                        // ignored.
                        when (it) {
                            is OnBoardingScreenState.Initialise -> {
                                it.primaryButtonText.action?.invoke()
                            }
                            else -> {}
                        }
                    }
                },
                primaryButtonText = state.primaryButtonText.text,
                onSecondaryClick = {
                    model.onBoardingState.value.let {
                        when (it) {
                            is OnBoardingScreenState.Initialise -> {
                                // The secondary button and its action are both optional, so either
                                // being null makes the click do nothing.
                                it.secondaryButtonText?.action?.invoke()
                            }
                            else -> {}
                        }
                    }
                },
                onBackClick = {
                    model.onBoardingState.value.let {
                        when (it) {
                            is OnBoardingScreenState.Initialise -> {
                                // The back action may be null, in which case back does nothing
                                // here.
                                it.backButtonText.action?.invoke()
                            }
                            else -> {}
                        }
                    }
                },
                pages = state.pages,
                shouldShowIndicator = state.showIndicator,
                shouldShowLogo = state.showLogo,
                autoScrollDelay = 0L,
                backButtonText = state.backButtonText,
                nextButtonText = state.nextButtonText,
                logoDescription = state.logoDescription,
                isLastPage = state.isLastPage,
            )
        }
        else -> {}
    }
}
