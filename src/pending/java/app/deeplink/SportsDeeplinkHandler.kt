package app.deeplink

import logging.Logger
import app.vertical.VerticalInitStateProvider
import app.vertical.VerticalProvider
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
        // URL throws MalformedURLException for text without a known protocol. Null content gives
        // an empty path, which is not handled.
        val checkVertical = content?.let { URL(it).path } ?: ""
        Logger.appLogger.log(StringFormatter.format("DEEPLINK - SportsDeeplinkHandler handles path : ", URL(content).path))

        if (checkVertical != "") {
            // Matches "sports" anywhere in the path, not only as a whole segment.
            if (checkVertical!!.contains("sports")) {

                // Only an unset vertical becomes sports. An active casino vertical keeps the link.
                when (verticalProvider.verticalType) {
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
                        deeplinkProvider.postToSports(NavigationRoute.SportsRoute(content?: ""))
                    }
                    // In the casino vertical the sports route still goes through the casino
                    // channel.
                    VerticalType.CASINO -> {
                        deeplinkProvider.postToCasino(NavigationRoute.SportsRoute(content?: ""))
                    }
                    else -> {}
                }

                result = true
            }
        }
        return result
    }
}
