/*
 * Lets a route open only when login storage holds member data. Otherwise, or if reading that data
 * throws an IllegalArgumentException (which is logged), it reports the logged-in requirement as
 * failed.
 */
package account.quickdeposit

import routing.RouteRequirementChecker
import logging.Logger
import login.LoginStorage
import app.galvolix.routing.RouteResult
import com.velnedex.ballybet.routing.models.RouteRequirement

class LoggedInGuard(
    private val loginStorage: LoginStorage,
) : RouteRequirementChecker {

    override fun getRequirement(): RouteRequirement = RouteRequirement.LOGGED_IN

    override fun evaluate(): RouteResult {
        return try {
            when {
                loginStorage.memberData != null -> RouteResult.RouteSuccess
                else -> RouteResult.RouteFailure(RouteRequirement.LOGGED_IN)
            }
        } catch (ex: IllegalArgumentException) {
            Logger.error(ex)
            RouteResult.RouteFailure(RouteRequirement.LOGGED_IN)
        }
    }
}
