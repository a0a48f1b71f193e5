/*
 * Checks whether a casino route may be opened. It turns the route config into a routing rule,
 * passes that rule to a rule verifier and maps the outcome to allowed or denied.
 */
package com.velnedex.ballybet.ui.features.casino.routing

import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement
import com.velnedex.ballybet.routing.models.RouteRequirement
import routes.RouteConfig
import routes.RouteVerificationResult
import routes.VerifyRouteUseCase
import mappers.RouteMapper
import routing.RouteRuleVerifier

class RoutingApiImpl(
    private val routingRuleOrchestrator: RouteRuleVerifier,
) : VerifyRouteUseCase {

    override suspend fun verifyRule(
        route: RouteConfig,
        routeType: CasinoRouteAction,
    ): RouteVerificationResult {
        // Regex, type and query are copied unchanged. Only the requirement list needs translating
        // between the two requirement types.
        val rule = RouteRule(
            regex = route.regex,
            type = route.type,
            query = route.query,
            routeRequirements = route.routeRequirements?.map {
                // This when has no else branch, so adding a casino requirement value stops
                // compilation until it is mapped here. A null requirement list stays null rather
                // than becoming empty.
                when (it) {
                    CasinoRouteRequirement.LOGGED_IN -> RouteRequirement.LOGGED_IN
                    CasinoRouteRequirement.GEO_VERIFICATION -> RouteRequirement.GEO_VERIFICATION
                    CasinoRouteRequirement.GEO_COMPLY -> RouteRequirement.GEO_COMPLY
                    CasinoRouteRequirement.AGE_VERIFICATION -> RouteRequirement.AGE_VERIFICATION
                    CasinoRouteRequirement.VAULT_IS_FEATURE_ENABLED -> RouteRequirement.VAULT_IS_FEATURE_ENABLED
                    CasinoRouteRequirement.MARKETING_SUPPRESSION -> RouteRequirement.MARKETING_SUPPRESSION
                }
            }?.toList(),
        )

        // Success maps straight to RouteAllowed. A failure's route type goes through RouteMapper
        // to build the denied result.
        return when (val result = routingRuleOrchestrator.verifyRule(rule)) {
            is RouteResult.RouteSuccess -> RouteVerificationResult.RouteAllowed
            is RouteResult.RouteFailure -> RouteVerificationResult.RouteDenied(RouteMapper.map(result.routeType))
        }
    }
}
