/*
 * The outcome of a routing check: a singleton success, or a failure carrying a route requirement,
 * each printing a short label.
 */
package app.galvolix.routing

import com.velnedex.ballybet.routing.models.RouteRequirement

sealed class RouteResult {
    data object RouteSuccess : RouteResult() {
        override fun toString(): String {
            return "SUCCESS"
        }
    }
    data class RouteFailure(val routeType: RouteRequirement) : RouteResult() {
        override fun toString(): String {
            return "FAIL(routeType=$routeType)"
        }
    }
}
