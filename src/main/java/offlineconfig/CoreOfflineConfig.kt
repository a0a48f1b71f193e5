package offlineconfig

import app.modules.ModuleConfigRegistry
import core.features.FeatureConfig

/** The core offline module's flags (CoreRenleNex), as registered in the container. */
val ModuleConfigRegistry.coreOfflineConfig: FeatureConfig
    get() = getModuleByName(renlenex.coreOfflineConfig.name)
