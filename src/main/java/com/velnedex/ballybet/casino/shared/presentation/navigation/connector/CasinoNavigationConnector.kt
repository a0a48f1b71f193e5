package com.velnedex.ballybet.casino.shared.presentation.navigation.connector

import android.content.Context
import app.deeplink.DeeplinkProvider
import app.promotions.content.GetFinalPromotionUrlFromNameUseCase
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.core.navigation.models.VerticalType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import navigation.route.NavigationRoute
import vertical.VerticalProvider

/**
 * The casino's side of a link handed over from outside its screens (the rewards hub's page): a
 * link naming a casino screen (each route's link pattern) goes to the casino vertical, through the
 * link channel of the vertical the user is in (sports hands a casino link on and switches), and
 * the casino vertical opens the screen it names ([open]).
 */
class CasinoNavigationConnector internal constructor(
    private val deeplinkProvider: DeeplinkProvider,
    private val verticalProvider: VerticalProvider,
    private val promotionUrl: GetFinalPromotionUrlFromNameUseCase,
) : casinonavigation.CasinoNavigationConnector {

    /** The links handed to the casino vertical, each taken once. */
    internal val links: Flow<NavigationRoute> get() = deeplinkProvider.casinoLinks.receiveAsFlow()

    override fun canHandle(route: String): Boolean = routeOf(route) != null

    override fun navigate(route: String) {
        if (verticalProvider.verticalType == VerticalType.SPORTS) {
            deeplinkProvider.postToSports(NavigationRoute.Casino(route))
        } else {
            deeplinkProvider.postToCasino(NavigationRoute.Casino(route))
        }
    }

    /** A sports link on the casino's channel (the sports handler posts it there while the casino is chosen) goes to sports. */
    fun handToSports(link: NavigationRoute.Sports) = deeplinkProvider.postToSports(link)

    /** Opens the casino screen [link] names through [navigator]; a link naming none opens nothing. */
    fun open(context: Context, navigator: Navigator, link: String) {
        val (route, value) = routeOf(link) ?: return
        val argument = when (route) {
            CasinoNavigationRoute.GAME_PLAY, CasinoNavigationRoute.GAME_PLAY_UNICORN -> "GAME_URL_KEY" to CasinoNavigationArgument.CashGame(value)
            CasinoNavigationRoute.GAME_DEMO -> "GAME_URL_KEY" to CasinoNavigationArgument.DemoGame(value)
            CasinoNavigationRoute.GAME_INFO -> "game_name_key" to CasinoNavigationArgument.GameInformation(value)
            CasinoNavigationRoute.PROMOTION_INFO, CasinoNavigationRoute.PROMOTION_UNICORN ->
                "promo_url_key" to CasinoNavigationArgument.PromotionInfo(promotionUrl(value))
            CasinoNavigationRoute.CATEGORY -> "CATEGORY_KEY" to CasinoNavigationArgument.LobbyCategory(value)
            else -> null
        }
        navigator.navigate(context, route, listOfNotNull(argument).toMap())
    }

    private fun routeOf(link: String): Pair<CasinoNavigationRoute, String>? =
        CasinoNavigationRoute.entries.firstNotNullOfOrNull { route ->
            route.routeConfig?.let { Regex(it.url).find(link) }?.let { route to it.groupValues[1] }
        }
}
