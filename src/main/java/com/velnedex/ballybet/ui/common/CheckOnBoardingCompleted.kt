/*
 * Sends a navigation event for the onboarding destination on the view model's navigation channel,
 * suspending until the channel accepts it.
 */
package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import app.ui.state2.NavigationEvent

internal suspend fun BaseVerticalViewModel.checkOnBoardingCompleted() {
    navigationChannel.send(
        element = NavigationEvent.NavigateToFeature(
            featureScreenType = NavigationDestination.OnboardingDestination,
        ),
    )
}
