/*
 * Decides whether a route that needs age verification may open: a logged-in member passes;
 * otherwise the age-verification flag in the account config picks whether the failure reports age
 * verification or login.
 */
package account.quickdeposit

import routing.RouteRequirementChecker
import logging.Logger
import config.AccountConfigProvider
import login.LoginStorage
import app.modules.ModuleConfigRegistry
import app.galvolix.routing.RouteResult
import com.velnedex.ballybet.features.account.config.AccountFeatures
import com.velnedex.ballybet.routing.models.RouteRequirement
import core.features.isFeatureEnabled

class AgeVerificationGuard(
    private val loginStorage: LoginStorage,
    private val sdk: ModuleConfigRegistry,
) : RouteRequirementChecker {

    override fun getRequirement(): RouteRequirement = RouteRequirement.AGE_VERIFICATION

    override fun evaluate(): RouteResult {
        return try {
            when {
                // Login is checked first, so a logged-in member never triggers the config lookup.
                loginStorage.memberData != null -> RouteResult.RouteSuccess
                AccountConfigProvider.getAccountConfig(sdk).isFeatureEnabled(AccountFeatures.AGE_VERIFICATION_REQUIRED) -> {
                    RouteResult.RouteFailure(RouteRequirement.AGE_VERIFICATION)
                }
                else -> RouteResult.RouteFailure(RouteRequirement.LOGGED_IN)
            }
        } catch (ex: IllegalArgumentException) {
            // A thrown IllegalArgumentException is logged and reported as the age-verification
            // failure.
            Logger.error(ex)
            RouteResult.RouteFailure(RouteRequirement.AGE_VERIFICATION)
        }
    }
}
