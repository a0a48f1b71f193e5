/*
 * Gates routes on a stored location-verification flag. evaluate chooses the storage key by whether
 * the locationhandler module has the geo comply feature enabled. It then reads that Boolean and
 * returns RouteSuccess when it is true, or a RouteFailure tagged GEO_COMPLY otherwise. The flag
 * has to be written to storage before this check can pass.
 */
package geo.routing

import com.velnedex.ballybet.features.location_handler_contract.config.LocationHandlerFeatures
import com.velnedex.ballybet.routing.models.RouteRequirement
import core.features.isFeatureEnabled
import logging.Logger
import app.modules.ModuleConfigRegistry
import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteResult.RouteFailure
import app.galvolix.routing.RouteResult.RouteSuccess
import keyvalue.KeyValueStorage
import routing.RouteRequirementChecker

class GeoComplyRequirement(
    private val sdk: ModuleConfigRegistry,
    private val storage: KeyValueStorage,
) : RouteRequirementChecker {
    override fun getRequirement(): RouteRequirement = RouteRequirement.GEO_COMPLY

    override fun evaluate(): RouteResult {
        Logger.appLogger.log("${GeoComplyRequirement::class.java} isVerified Check")

        // Without the geo comply feature the geo fencing status is checked instead
        val verifiedKey =
            when (sdk.getModuleByName("locationhandler").isFeatureEnabled(LocationHandlerFeatures.GEO_COMPLY)) {
                true -> "geo_comply_verified"
                false -> "geo_fencing_verified"
            }
        // An absent key reads as false, so a flag that was never set fails the route.
        val isVerified = storage.get<Boolean>(verifiedKey) ?: false
        return if (isVerified) {
            RouteSuccess
        } else {
            RouteFailure(RouteRequirement.GEO_COMPLY)
        }
    }
}
