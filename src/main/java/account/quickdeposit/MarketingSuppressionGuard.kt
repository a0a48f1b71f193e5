/*
 * Blocks routes while the session is marketing-suppressed and lets them pass otherwise.
 */
package account.quickdeposit

import routing.RouteRequirementChecker
import usecases.SessionDataObserver as ObserveSessionDataUseCase2
import app.galvolix.routing.RouteResult
import com.velnedex.ballybet.routing.models.RouteRequirement

class MarketingSuppressionGuard(
    private val observeSessionDataUseCase: ObserveSessionDataUseCase2
) : RouteRequirementChecker {

    override fun getRequirement(): RouteRequirement = RouteRequirement.MARKETING_SUPPRESSION

    override fun evaluate(): RouteResult {
        // Reads the current session data synchronously on each evaluation and subscribes to
        // nothing, so a later change counts only on the next call.
        return if (observeSessionDataUseCase.value.value.marketingSuppressed) {
            RouteResult.RouteFailure(RouteRequirement.MARKETING_SUPPRESSION)
        } else {
            RouteResult.RouteSuccess
        }
    }
}
