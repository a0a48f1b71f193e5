/*
 * Lists the navigation requests the UI can emit: dismiss, switch tab, open a web view path with or
 * without a close button, or open a feature destination.
 */
package app.ui.state2

import navigationitem.NavigationItem
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination

sealed class NavigationEvent {
    object Dismiss : NavigationEvent()

    data class NavigateToTab(val tab: NavigationItem) : NavigationEvent()

    data class NavigateToWebView(val path: String, val shouldShowCloseButton: Boolean) : NavigationEvent()

    data class NavigateToFeature(val featureScreenType: NavigationDestination) : NavigationEvent()
}
