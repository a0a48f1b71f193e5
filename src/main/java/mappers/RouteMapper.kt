/*
 * Maps each app route requirement to the casino contract's requirement of the same name, one to
 * one, so the casino side learns which requirement a route still lacks.
 */
package mappers

import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement
import com.velnedex.ballybet.routing.models.RouteRequirement

/** Turns the app's unmet route requirement back into the casino's. */
object RouteMapper {
    /**
     * The when has no else branch, so a new RouteRequirement value needs a case here before this
     * compiles.
     */
    fun map(requirement: RouteRequirement): CasinoRouteRequirement = when (requirement) {
        RouteRequirement.LOGGED_IN -> CasinoRouteRequirement.LOGGED_IN
        RouteRequirement.AGE_VERIFICATION -> CasinoRouteRequirement.AGE_VERIFICATION
        RouteRequirement.MARKETING_SUPPRESSION -> CasinoRouteRequirement.MARKETING_SUPPRESSION
        RouteRequirement.GEO_COMPLY -> CasinoRouteRequirement.GEO_COMPLY
        RouteRequirement.GEO_VERIFICATION -> CasinoRouteRequirement.GEO_VERIFICATION
        RouteRequirement.VAULT_IS_FEATURE_ENABLED -> CasinoRouteRequirement.VAULT_IS_FEATURE_ENABLED
    }
}
