package com.velnedex.ballybet.features.onboarding.viewmodel

import androidx.annotation.StringRes
import menu.PageData

/** The onboarding screen: loading, then the pages of the onboarding document. */
sealed class OnBoardingScreenState {
    data object Loading : OnBoardingScreenState()

    /**
     * The pages with their title, logo and background. Each button's action is the route it hands
     * to the view model; an empty route only closes onboarding. The second button shows when
     * skipping is enabled; linkAction is the close icon's route, which acts when closing is enabled.
     */
    data class OnBoardingScreenItem(
        val title: String?,
        val pages: ArrayList<PageData>,
        val logoUrl: String,
        val backgroundImageUrl: String?,
        val firstButton: OnBoardingButton,
        val secondButton: OnBoardingButton,
        val linkAction: String,
        val skipEnabled: Boolean,
        val closeEnabled: Boolean,
    ) : OnBoardingScreenState()

    data class OnBoardingButton(@StringRes val text: Int, val action: String)
}
