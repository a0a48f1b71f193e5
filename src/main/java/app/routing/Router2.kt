/*
 * Declares a suspending route call that takes a nullable RouteConfig and returns a Boolean.
 */
package app.routing

import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction

import routes.RouteConfig

/** Routes a CasinoRouteAction. */
interface Router2 {
    suspend fun route(config: RouteConfig?, action: CasinoRouteAction): Boolean
}
