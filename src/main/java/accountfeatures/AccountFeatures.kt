package accountfeatures

import app.modules.ModuleConfigRegistry
import config.AccountConfigProvider
import core.features.FeatureConfig

/** The account module's feature switches in the registry, else the module's defaults. */
fun accountFeatures(sdk: ModuleConfigRegistry): FeatureConfig =
    AccountConfigProvider.resolve(sdk.moduleConfigs.firstOrNull { it.name == "account" })
