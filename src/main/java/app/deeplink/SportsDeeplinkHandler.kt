/*
 * Accepts deep links whose URL path contains the text sports and posts them as sports routes to
 * the deeplink provider. It sets sports as the vertical if none is chosen. A link arriving while
 * casino is current goes to the casino channel instead.
 */
package app.deeplink

import logging.Logger
import vertical.VerticalInitStateProvider
import vertical.VerticalProvider
import com.velnedex.ballybet.core.navigation.models.VerticalType
import java.net.URL
import navigation.route.NavigationRoute
import util.text.StringFormatter

internal class SportsDeeplinkHandler(
    private val deeplinkProvider: DeeplinkProvider,
    private val verticalInitStateProvider: VerticalInitStateProvider,
    private val verticalProvider: VerticalProvider
) : DeeplinkHandler {
    override fun handles(content: String?): Boolean {
        Logger.appLogger.log(StringFormatter.format("DEEPLINK - SportsDeeplinkHandler handles : ", content))
        var result = false
        // Null content, or text that is no URL, gives an empty path, which is not handled.
        val checkVertical = content?.let { runCatching { URL(it).path }.getOrNull() } ?: ""
        Logger.appLogger.log(StringFormatter.format("DEEPLINK - SportsDeeplinkHandler handles path : ", checkVertical))

        if (checkVertical != "") {
            // The match is on a substring of the path only. A path such as /sportsbook/live passes
            // as well as /sports.
            if (checkVertical!!.contains("sports")) {

                when (verticalProvider.verticalType) {
                    // Sports is set when no vertical is chosen. When sports is current but not
                    // initialized, sports is assigned again.
                    null -> verticalProvider.verticalType = VerticalType.SPORTS
                    VerticalType.SPORTS -> {
                        if (!verticalInitStateProvider.isInitialized(VerticalType.SPORTS)) {
                            verticalProvider.verticalType = VerticalType.SPORTS
                        }
                    }
                    else -> {}
                }

                when (verticalProvider.verticalType) {
                    VerticalType.SPORTS -> {
                        // The full original link, not just its path, is carried in the route.
                        // Content cannot be null here because a non-empty path was parsed from it.
                        deeplinkProvider.postToSports(NavigationRoute.Sports(content?: ""))
                    }
                    VerticalType.CASINO -> {
                        deeplinkProvider.postToCasino(NavigationRoute.Sports(content?: ""))
                    }
                    else -> {}
                }

                // True for any matching path, even if the vertical is neither sports nor casino
                // and nothing is posted.
                result = true
            }
        }
        return result
    }
}
