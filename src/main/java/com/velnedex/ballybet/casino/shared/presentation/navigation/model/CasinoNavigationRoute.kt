package com.velnedex.ballybet.casino.shared.presentation.navigation.model

import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement
import routes.RouteConfig

/** The casino screens a Navigator opens; a route found in links carries its [routeConfig]. */
enum class CasinoNavigationRoute(val routeConfig: RouteConfig? = null) {
    WEB,
    GAME_PLAY(RouteConfig("/?games/play/([^/?#]+)", ".*/games/play/([^/?#]+)")),
    // A demo is for a member, or a logged-out player where the brand asks for age verification
    GAME_DEMO(RouteConfig("/?games/demo/([^/?#]+)", ".*/games/demo/([^/?#]+)", routeRequirements = listOf(CasinoRouteRequirement.AGE_VERIFICATION))),
    GAME_INFO(RouteConfig("/?games/info/([^/?#]+)", ".*/games/info/([^/?#]+)")),
    GAME_PLAY_UNICORN(RouteConfig("/?vip/games/([^/?#]+)", ".*/games/(?:play/)?([^/?#]+)")),
    OFFER_INFO,
    OFFER_REWARD_INFO,
    PROMOTION_INFO(RouteConfig("/?promotions/([^?#]+)", ".*/promotions/([^?#]+)")),
    PROMOTION_UNICORN(RouteConfig("/?vip/promotions/([^?#]+)", ".*/promotions?/([^?#]+)")),
    PROMOTIONS(RouteConfig("/?(promotions)/?$", ".*/(promotions)/?")),
    CATEGORY(RouteConfig("/?category/([^/?#]+)", ".*/category/([^/?#]+)")),
    IN_GAME_NAV,
    IN_GAME_NAV_SEARCH,
    LOGIN,
    DEPOSIT,
    GEOCOMPLY_POPUP
}
