package com.velnedex.ballybet.features.onboarding.view

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingScreenState
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel

@Composable
fun OnBoardingScreen(viewModel: OnBoardingViewModel = hiltViewModel()) {
}

/**
 * Each click handler holds the view model and one item, and passes that item's action to
 * onButtonClicked when invoked.
 */
private class OnBoardingScreenClick1(
    private val model: OnBoardingViewModel,
    private val item: OnBoardingScreenState.OnBoardingScreenItem
) : () -> Unit {
    override fun invoke() {
        model.onButtonClicked(item.firstButton.action)
    }
}

private class OnBoardingScreenClick2(
    private val model: OnBoardingViewModel,
    private val item: OnBoardingScreenState.OnBoardingScreenItem
) : () -> Unit {
    override fun invoke() {
        model.onButtonClicked(item.secondButton.action)
    }
}

private class OnBoardingScreenClick3(
    private val model: OnBoardingViewModel,
    private val item: OnBoardingScreenState.OnBoardingScreenItem
) : () -> Unit {
    override fun invoke() {
        // The link goes through the same onButtonClicked path as both buttons.
        model.onButtonClicked(item.linkAction)
    }
}
