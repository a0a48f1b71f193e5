/*
 * Routing rule data: regex and type strings, with requirements and query defaulting to null.
 */
package app.galvolix.routing

import com.velnedex.ballybet.routing.models.RouteRequirement

data class RouteRule(
    val regex: String,
    val type: String,
    val routeRequirements: List<RouteRequirement>? = null,
    val query: String? = null
)
