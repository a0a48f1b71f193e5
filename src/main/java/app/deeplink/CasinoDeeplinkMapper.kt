/*
 * Accepts deep links that the casino navigation connector can handle and posts them as casino
 * routes to the deeplink provider. It settles the vertical before choosing the sports or casino
 * channel, so a link with no vertical yet ends up on the casino channel.
 */
package app.deeplink

import logging.Logger
import com.velnedex.ballybet.casino.shared.presentation.navigation.connector.CasinoNavigationConnector
import vertical.VerticalInitStateProvider
import vertical.VerticalProvider
import com.velnedex.ballybet.core.navigation.models.VerticalType
import navigation.route.NavigationRoute
import util.text.StringFormatter

internal class CasinoDeeplinkMapper(
    private val casinoNavigationConnector: CasinoNavigationConnector,
    private val deeplinkProvider: DeeplinkProvider,
    private val verticalProvider: VerticalProvider,
    private val verticalInitStateProvider: VerticalInitStateProvider
) : DeeplinkHandler {
    override fun handles(content: String?): Boolean {
        Logger.appLogger.log(StringFormatter.format("DEEPLINK - CasinoDeepLinkMapper handles : ", content))
        var result = false
        content?.let {
            if (casinoNavigationConnector.canHandle(it)) {

                when (verticalProvider.verticalType) {
                    // When no vertical is chosen, the casino vertical is set. When casino is
                    // current but not yet initialized, casino is assigned again.
                    null -> verticalProvider.verticalType = VerticalType.CASINO
                    VerticalType.CASINO -> {
                        if (!verticalInitStateProvider.isInitialized(VerticalType.CASINO)) {
                            verticalProvider.verticalType = VerticalType.CASINO
                        }
                    }
                    else -> {}
                }

                when (verticalProvider.verticalType) {
                    // If sports is the current vertical, the link still goes out as a casino
                    // route, but on the sports channel.
                    VerticalType.SPORTS -> deeplinkProvider.postToSports(NavigationRoute.Casino(it))
                    VerticalType.CASINO -> deeplinkProvider.postToCasino(NavigationRoute.Casino(it))
                    else -> {}
                }
                // True once the connector accepts the link, whether or not anything was posted.
                result = true
            }
        }
        return result
    }
}
