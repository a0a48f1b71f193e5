/*
 * Carries navigation events to the activity. Feature screens and web views go through the feature
 * navigator, tab requests go to the navigation delegate, and all other events are dropped.
 */
package com.velnedex.ballybet.ui.common

import app.features.appFeatures
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.ui.features.featurenavigator.item.CasinoNavigationItem
import core.features.isFeatureEnabled
import kotlinx.coroutines.flow.FlowCollector
import app.ui.state2.NavigationEvent

internal class NavigationEffectCollector(
    private val activity: BaseVerticalActivity
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            is NavigationEvent.NavigateToFeature -> {
                activity.featureNavigator.navigateToFeature(activity, value.featureScreenType)
            }

            is NavigationEvent.NavigateToWebView -> {
                // The web view path and close-button flag are passed on as given.
                activity.featureNavigator.launchWebView(
                    activity,
                    value.path, value.shouldShowCloseButton
                )
            }

            is NavigationEvent.NavigateToTab -> {
                // With the VAULT feature on, a PROMOTIONS request selects VAULT instead. Any other
                // tab, or PROMOTIONS with the feature off, passes through unchanged.
                val tab = if (isFeatureEnabled(activity.sdk.appFeatures(), AppFeatures.VAULT) &&
                    value.tab == CasinoNavigationItem.PROMOTIONS
                ) {
                    CasinoNavigationItem.VAULT
                } else {
                    value.tab
                }
                activity.navigationDelegate.selectNavigationItem(tab)
            }

            // The remaining events need no handling here
            else -> {}
        }
    }
}
