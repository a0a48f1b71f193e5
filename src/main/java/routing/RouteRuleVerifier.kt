package routing

import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule

/**
 * Checks a route's requirements before the router opens it (RouteRuleOrchestrator).
 */
interface RouteRuleVerifier {
    suspend fun verifyRule(route: RouteRule): RouteResult
}
