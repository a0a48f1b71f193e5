/*
 * Turns the vault feature switch into a route result: success when isVaultEnabled is true,
 * otherwise a failure.
 */
package app.config.requirement

import app.config4.RemoteFeatureConfigurationProvider
import app.galvolix.routing.RouteResult
import com.velnedex.ballybet.routing.models.RouteRequirement
import routing.RouteRequirementChecker

/** Checks routes that need a remote feature switched on: the vault. */
class ConfigRequirement(
    private val featureConfigurationProvider: RemoteFeatureConfigurationProvider,
) : RouteRequirementChecker {

    /**
     * Each checker declares the one requirement it answers for.
     */
    override fun getRequirement(): RouteRequirement = RouteRequirement.VAULT_IS_FEATURE_ENABLED

    override fun evaluate(): RouteResult =
        if (featureConfigurationProvider.isVaultEnabled()) {
            RouteResult.RouteSuccess
        } else {
            // The failure names the same requirement that getRequirement reports.
            RouteResult.RouteFailure(RouteRequirement.VAULT_IS_FEATURE_ENABLED)
        }
}
