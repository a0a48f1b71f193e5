package app.config4

import app.modules.ModuleConfigRegistry

/**
 * The feature-flag provider its callers read flags through: each feature group's flags, as the
 * remote configuration sets them, stand in the [ModuleConfigRegistry].
 */
class RemoteFeatureConfigurationProvider(
    val moduleRegistry: ModuleConfigRegistry,
)
