/*
 * Declares the default flag values and FeatureConfig for the "geolocation" module, plus a registry
 * lookup under that name.
 */
package app.features.geolocation

import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import core.features.FeatureConfig

/**
 * Geo-fencing and the state selector default on, while the new onboarding flow defaults off.
 */
val flags = mapOf(
    GeoLocationFeatures.GEO_FENCING to true,
    GeoLocationFeatures.ONBOARDING_NEW_FLOW to false,
    GeoLocationFeatures.STATE_SELECTOR to true,
)

val config = FeatureConfig("geolocation", flags, false)

fun ModuleConfigRegistry.getGeoLocationConfig(): FeatureConfig = getModuleByName("geolocation")
