/*
 * Checks whether a deep link contains the route text of an enabled web-view route. If it does, it
 * wraps the link in a vertical-agnostic navigation route and posts it to the deeplink provider's
 * channel for the current vertical. If no vertical has been chosen yet, it picks casino first.
 */
package app.deeplink

import logging.Logger
import vertical.VerticalProvider
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.shared.constants.WebViewRoute
import navigation.route.NavigationRoute
import util.text.StringFormatter

/*
    Handles deep links that match one of the enabled webview routes.
*/
internal class AppDeeplinkMapper(
    private val deeplinkProvider: DeeplinkProvider,
    private val verticalProvider: VerticalProvider
) : DeeplinkHandler {
    override fun handles(content: String?): Boolean {
        Logger.appLogger.log(StringFormatter.format("DEEPLINK - AppDeepLinkMapper handles : ", content))
        var result = false
        content?.let {
            val supported = WebViewRoute.entries.filter { route -> route.enabled }.any { route -> it.contains(route.route) }
            Logger.appLogger.log("DEEPLINK - destination supported : $supported")
            if (supported) {
                if (verticalProvider.verticalType == null) {
                    verticalProvider.verticalType = VerticalType.CASINO
                }

                // The first enabled entry, in enum order, whose route text the link contains is
                // used. With trimURL set, only that route text is navigated to, not the full link.
                val webviewRoute = WebViewRoute.entries.find { route -> route.enabled && it.contains(route.route) }

                webviewRoute?.let { route ->
                    val url = if (route.trimURL) route.route else it
                    val navigationRoute = NavigationRoute.VerticalAgnostic(url, route.showSignInOverlay)

                    when (verticalProvider.verticalType) {
                        VerticalType.SPORTS -> {
                            deeplinkProvider.postToSports(navigationRoute)
                        }

                        VerticalType.CASINO -> {
                            deeplinkProvider.postToCasino(navigationRoute)
                        }

                        else -> {}
                    }
                }
                // True is returned for any supported link, even when the vertical is neither
                // sports nor casino and nothing is posted.
                result = true
            }
        }
        return result
    }
}
