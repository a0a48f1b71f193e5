/*
 * Declares one suspending check of whether a casino route may open for a given action.
 */
package routes

import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction

/** Checks a route's requirements (RoutingApiImpl). */
interface VerifyRouteUseCase {
    suspend fun verifyRule(route: RouteConfig, routeType: CasinoRouteAction): RouteVerificationResult
}
