/*
 * Declares how callers open app screens: by a menu route string, by a typed destination, or as a
 * web view of a link.
 */
package navigation

import android.content.Context
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination

/** Opens the app's screens (FeatureNavigatorImpl does it). */
interface FeatureNavigator {
    fun handleSoldaVanMenuRouteNavigation(route: String)

    fun navigateToFeature(context: Context, type: NavigationDestination)

    fun launchWebView(context: Context, link: String, showCloseButton: Boolean)
}
