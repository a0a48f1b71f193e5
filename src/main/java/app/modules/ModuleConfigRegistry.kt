/*
 * Finds feature configs by name and toggles existing flags in their feature maps.
 */
package app.modules

import logging.Logger
import core.features.FeatureConfig
import core.features.FeatureKey

class ModuleConfigRegistry(
    val moduleConfigs: List<FeatureConfig>,
) {

    fun setModuleFlag(
        module: FeatureConfig,
        key: FeatureKey,
        isEnabled: Boolean
    ) {
        with(module.featureMap) {
            // Unknown keys are only logged and never added to the map.
            if (containsKey(key)) {
                set(key, isEnabled)
            } else {
                Logger.log(
                    "This key $key doest not exists",
                )
            }
        }
    }

    /**
     * The first matching name wins; no match throws IllegalStateException.
     */
    fun getModuleByName(name: String): FeatureConfig =
        moduleConfigs.firstOrNull { it.name == name } ?: error("$name not configured")
}
