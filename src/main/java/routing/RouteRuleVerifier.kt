package routing

import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule

/** Checks a route's requirements before it is opened (RouteRuleOrchestrator). */
interface RouteRuleVerifier {
    suspend fun verifyRule(route: RouteRule): RouteResult
}
