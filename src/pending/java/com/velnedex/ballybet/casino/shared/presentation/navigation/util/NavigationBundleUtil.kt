/*
 * Builds typed navigation arguments from a deep-link string by taking the first regex group of the
 * route's configured pattern. Game routes resolve that group to a game id through the game info
 * use case, which suspends. Promotion routes turn the group into a content URL under the
 * configured base URL.
 */
package com.velnedex.ballybet.casino.shared.presentation.navigation.util

import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import gameinfo.GetGameInfoUseCase
import promotions.PromotionUrlMapper
import textutil.RegexUtil

class NavigationBundleUtil(
    private val getGameInfoUseCase: GetGameInfoUseCase,
    regexUtil: RegexUtil,
    private val promotionUrlMapper: PromotionUrlMapper
) {
    suspend fun createCashGameArgument(
        input: String,
        route: CasinoNavigationRoute
    ): CasinoNavigationArgument {
        // A missing route config yields an empty pattern. The captured group is the key passed to
        // the game info lookup.
        val routeInput = RegexUtil.extractFirstGroup(Regex(route.routeConfig?.pattern ?: ""), input)
        val gameInfo = getGameInfoUseCase.execute(routeInput)
        return CasinoNavigationArgument.CashGame(gameInfo.gameId)
    }

    suspend fun createGameDemoArgument(
        input: String,
        route: CasinoNavigationRoute
    ): CasinoNavigationArgument {
        val routeInput = RegexUtil.extractFirstGroup(Regex(route.routeConfig?.pattern ?: ""), input)
        val gameInfo = getGameInfoUseCase.execute(routeInput)
        return CasinoNavigationArgument.DemoGame(gameInfo.gameId)
    }

    fun createPromotionInfoArgument(
        input: String,
        route: CasinoNavigationRoute
    ): CasinoNavigationArgument.PromotionInfo {
        val promotionNameFromRoute = RegexUtil.extractFirstGroup(Regex(route.routeConfig?.pattern ?: ""), input)
        // Append the index page unless the route already points at it
        val promotionPath = if (promotionNameFromRoute.endsWith("/index.html")) {
            "/api/content/promotions/$promotionNameFromRoute"
        } else {
            "/api/content/promotions/$promotionNameFromRoute/index.html"
        }
        // For a captured name "summer", the path becomes
        // /api/content/promotions/summer/index.html, while a name already ending in /index.html is
        // used as is. The builder then joins the path to this base URL.
        val baseUrl = promotionUrlMapper.config.baseUrl.get()
        val promotionUrl = promotionUrlMapper.urlBuilder.build(baseUrl, promotionPath)
        return CasinoNavigationArgument.PromotionInfo(promotionUrl)
    }
}
