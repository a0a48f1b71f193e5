package geoconfig

import app.modules.ModuleConfigRegistry
import core.features.FeatureConfig

/** The geolocation module's flags, as registered in the container. */
val ModuleConfigRegistry.geoLocationConfig: FeatureConfig
    get() = getModuleByName(app.features.geolocation.config.name)
