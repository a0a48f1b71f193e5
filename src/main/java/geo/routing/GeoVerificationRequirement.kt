/*
 * Gates routes on geo fencing verification only while that feature is on. evaluate reads the geo
 * location config and passes at once when GEO_FENCING is disabled. Otherwise it returns success
 * only if the stored geo_fencing_verified flag is true, and fails with GEO_VERIFICATION when it is
 * not.
 */
package geo.routing

import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.routing.models.RouteRequirement
import core.features.isFeatureEnabled
import app.features.geolocation.getGeoLocationConfig
import logging.Logger
import app.modules.ModuleConfigRegistry
import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteResult.RouteFailure
import app.galvolix.routing.RouteResult.RouteSuccess
import keyvalue.KeyValueStorage
import routing.RouteRequirementChecker

class GeoVerificationRequirement(
    private val sdk: ModuleConfigRegistry,
    private val storageImpl: KeyValueStorage,
) : RouteRequirementChecker {
    override fun getRequirement(): RouteRequirement = RouteRequirement.GEO_VERIFICATION

    override fun evaluate(): RouteResult {
        val geoFencing = sdk.getGeoLocationConfig()

        // With fencing off, no stored flag is read and the route always passes.
        if (!geoFencing.isFeatureEnabled(GeoLocationFeatures.GEO_FENCING)) {
            return RouteSuccess
        }

        // A missing flag is treated as false.
        val isVerified = storageImpl.get<Boolean>("geo_fencing_verified") ?: false
        Logger.appLogger.log("${GeoVerificationRequirement::class.java} isVerified Check: $isVerified")
        return if (isVerified) {
            RouteSuccess
        } else {
            RouteFailure(RouteRequirement.GEO_VERIFICATION)
        }
    }
}
