package com.velnedex.ballybet.routing

import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteResult.RouteFailure
import app.galvolix.routing.RouteResult.RouteSuccess
import app.galvolix.routing.RouteRule
import routing.RouteRequirementChecker
import routing.RouteRuleVerifier

/**
 * Checkers are registered by adding to rules. If several handle one requirement, the first added
 * is used.
 */
internal class RouteRuleOrchestrator : RouteRuleVerifier {

    val rules = ArrayList<RouteRequirementChecker>()

    // Returns the first failing requirement check, or success when none fails.
    override suspend fun verifyRule(route: RouteRule): RouteResult {
        route.routeRequirements?.let { requirements ->
            for (requirement in requirements) {
                // Passes if no checker is registered, or evaluate returns no RouteFailure.
                val result = rules.firstOrNull { it.getRequirement() == requirement }
                    ?.run { evaluate() as? RouteFailure }
                if (result != null) {
                    return result
                }
            }
        }
        return RouteSuccess
    }
}
