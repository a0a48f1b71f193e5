package routes

import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement

/**
 * How a casino route is found in a link and what it needs: [regex] matches an app link and [url]
 * a link inside a web page (the first group of either is the route's value: a game, category or
 * promotion name); [routeRequirements] are checked before the route opens.
 */
data class RouteConfig(
    val regex: String,
    val url: String = regex,
    val type: String = "",
    val query: String? = null,
    val routeRequirements: List<CasinoRouteRequirement>? = null
) {
    val pattern: String get() = regex
}
