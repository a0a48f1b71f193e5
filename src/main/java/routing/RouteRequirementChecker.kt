package routing

import app.galvolix.routing.RouteResult
import com.velnedex.ballybet.routing.models.RouteRequirement

/**
 * Checks one route requirement (the account and geo guards). RouteRuleOrchestrator asks the first
 * checker whose requirement matches.
 */
interface RouteRequirementChecker {
    fun getRequirement(): RouteRequirement

    fun evaluate(): RouteResult
}
