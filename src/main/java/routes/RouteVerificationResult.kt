package routes

import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement

/** Whether a route may open, or the requirement that stops it. */
sealed class RouteVerificationResult {
    object RouteAllowed : RouteVerificationResult()
    data class RouteDenied(val requirement: CasinoRouteRequirement) : RouteVerificationResult()
}
