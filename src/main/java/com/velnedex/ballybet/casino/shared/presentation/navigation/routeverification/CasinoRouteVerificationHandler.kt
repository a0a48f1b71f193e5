/*
 * Verifies a casino route action through the shared SDK and reports the result through the
 * action's optional callbacks, after first firing its in-progress callback. It returns false only
 * when verification denies the route.
 */
package com.velnedex.ballybet.casino.shared.presentation.navigation.routeverification

import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction
import routes.RouteConfig
import routes.RouteVerificationResult
import app.routing.Router2
import sdk.SharedSdk

class CasinoRouteVerificationHandler(private val sharedSdk: SharedSdk) : Router2 {

    override suspend fun route(routeInfo: RouteConfig?, route: CasinoRouteAction): Boolean {
        route.inProgress?.invoke()
        return if (routeInfo != null) {
            when (val routeVerificationResult = sharedSdk.verifyRouteUseCase.verifyRule(routeInfo, route)) {
                is RouteVerificationResult.RouteAllowed -> {
                    route.success?.invoke()
                    true
                }

                is RouteVerificationResult.RouteDenied -> {
                    route.failure?.invoke(routeVerificationResult.requirement)
                    false
                }
            }

        } else {
            // With no route config there is no rule to check, so the default callback runs and
            // navigation proceeds.
            route.default?.invoke()
            true
        }
    }

}
