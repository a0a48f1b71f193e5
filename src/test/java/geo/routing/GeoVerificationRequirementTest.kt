/*
 * Checks that GeoVerificationRequirement blocks a route until a verified geofence fix is stored,
 * and passes without one once the GEO_FENCING flag is off. The requirement reads the flag from its
 * own ModuleConfigRegistry and the verified state from the same KeyValueStorage2 that
 * GeoFencingVerifier writes to. Both objects are built on one storage instance for that reason.
 */
package geo.routing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import app.features.geolocation.config
import app.features.geolocation.flags
import app.features.geolocation.getGeoLocationConfig
import app.galvolix.routing.RouteResult
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.routing.models.RouteRequirement
import core.features.FeatureConfig
import json.JsonConverter
import encoding.JsonEncoding
import geolocation2.LatLng
import geolocation2.LocationUpdate
import keyvalue.KeyValueStorage2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesStorage

@RunWith(RobolectricTestRunner::class)
class GeoVerificationRequirementTest {
    @Test
    fun `with geofencing on a route waits for a verified fix, with it off it passes`() {
        // Robolectric backs the SharedPreferences, so stored values last only for this test.
        val storage = KeyValueStorage2(
            SharedPreferencesStorage(ApplicationProvider.getApplicationContext<Context>()), JsonConverter(), JsonEncoding(),
        )
        // Its own copy of the module's defaults: the app's one config is shared by every test in the JVM.
        val registry = ModuleConfigRegistry(listOf(FeatureConfig(config.name, flags)))
        val requirement = GeoVerificationRequirement(registry, storage)
        // With the module defaults and nothing stored yet, evaluate() fails with GEO_VERIFICATION.
        assertEquals(RouteResult.RouteFailure(RouteRequirement.GEO_VERIFICATION), requirement.evaluate())

        // A square with corners (0,0), (0,2), (2,2) and (2,0); the point (1,1) lies inside it.
        val state = listOf(LatLng(0.0, 0.0), LatLng(0.0, 2.0), LatLng(2.0, 2.0), LatLng(2.0, 0.0))
        val here = LatLng(1.0, 1.0)
        // One fence and a found location inside it, so the verifier stores a verified result and
        // the next evaluate() succeeds.
        GeoFencingVerifier(GeoFencingStorage(storage)).handleLocationResult(listOf(state), here, LocationUpdate.Found(here))
        assertEquals(RouteResult.RouteSuccess, requirement.evaluate())

        // The verified value is cleared, so the success that follows can come only from the flag
        // being off.
        storage.putBoolean(false, "geo_fencing_verified")
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, false)
        assertEquals(RouteResult.RouteSuccess, requirement.evaluate())
    }
}
