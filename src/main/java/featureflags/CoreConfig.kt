package featureflags

import app.modules.ModuleConfigRegistry
import core.features.CoreFeatureDefaults
import core.features.FeatureConfig

/** The registered "core" feature config, in the callers' extension form. */
fun ModuleConfigRegistry.getCoreConfig(): FeatureConfig = CoreFeatureDefaults.getCoreConfig(this)
