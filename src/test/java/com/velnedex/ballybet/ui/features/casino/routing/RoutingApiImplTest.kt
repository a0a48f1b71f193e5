/*
 * Builds a RoutingApiImpl over a RouteRuleOrchestrator that holds one checker, which always fails
 * the LOGGED_IN requirement. It then verifies the same route config twice, first with its
 * LOGGED_IN requirement and then with none. With the requirement the result names the unmet casino
 * requirement; with none the route is allowed.
 */
package com.velnedex.ballybet.ui.features.casino.routing

import app.galvolix.routing.RouteResult
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import com.velnedex.ballybet.routing.models.RouteRequirement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routes.RouteConfig
import routes.RouteVerificationResult
import routing.RouteRequirementChecker

@RunWith(RobolectricTestRunner::class)
class RoutingApiImplTest {
    /**
     * Reports LOGGED_IN as its requirement and always fails it, as for a logged-out member.
     */
    private val loggedOut = object : RouteRequirementChecker {
        override fun getRequirement() = RouteRequirement.LOGGED_IN
        override fun evaluate() = RouteResult.RouteFailure(RouteRequirement.LOGGED_IN)
    }
    /**
     * The checker is added to the orchestrator's rules before the api is built over it.
     */
    private val api = RoutingApiImpl(RouteRuleOrchestrator().apply { rules += loggedOut })

    @Test
    fun casinoRouteIsDeniedByItsUnmetRequirementAndAllowedWithoutOne() = runBlocking {
        // The route lists the casino's LOGGED_IN requirement.
        val game = RouteConfig("/?games/play/([^/?#]+)", routeRequirements = listOf(CasinoRouteRequirement.LOGGED_IN))

        // The denial names the casino requirement, not the routing model's LOGGED_IN that the
        // checker returns.
        assertEquals(
            RouteVerificationResult.RouteDenied(CasinoRouteRequirement.LOGGED_IN),
            api.verifyRule(game, CasinoRouteAction())
        )
        // With routeRequirements null the route is allowed, even though the checker still fails.
        assertEquals(RouteVerificationResult.RouteAllowed, api.verifyRule(game.copy(routeRequirements = null), CasinoRouteAction()))
    }
}
