/*
 * Walks every registered module and sets a flag for each feature whose state can be decided from a
 * stored override or from the matching server feature. Modules missing from the response are
 * processed only when locked, and then only stored overrides can set their flags.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.FeatureConfigurationResponse
import logging.Logger
import app.modules.ModuleConfigRegistry
import keyvalue.KeyValueStorage
import provider.FeatureSwitchApplier
import app.update.UpdateDependencies
import util.VersionComparator

/**
 * Applies backend feature switch configuration to [ModuleConfigRegistry].
 * Local overrides from storage take precedence over the server response per feature key.
 */
internal class FeatureConfigurationManager(
    private val sdk: ModuleConfigRegistry,
    private val versionManager: UpdateDependencies,
    private val storage: KeyValueStorage
) : FeatureSwitchApplier {

    /**
     * Read from storage once, on first use, and then cached, so overrides saved after the first
     * apply call are not seen by this instance.
     */
    private val featureList by lazy {
        storage.get("local_feature_switching") as Map<String, Boolean>?
    }
    override fun applyFeatureSwitches(data: FeatureConfigurationResponse) {
        // Read again on every call, unlike the cached override map.
        val geoState = storage.get("geo_state_selected") as String? ?: ""

        sdk.moduleConfigs.forEach { moduleConfig ->
            val featureModule = data.moduleResponses.find { it.key == moduleConfig.name }
            if (featureModule != null || moduleConfig.locked) {
                // A feature key is matched against "moduleKey/featureName", so a key named
                // "sports/cashout" matches feature "cashout" in the module response "sports".
                moduleConfig.featureMap.onEach { (key, _) ->
                    val configFeature = featureModule?.features?.find { key.name == "${featureModule.key}/${it.name}" }

                    // A stored override wins outright. Otherwise the server value is used only
                    // when minAppVersion is empty or VersionComparator.compare(min, appVersion) is
                    // zero or positive, for example when min equals the app version; in any other
                    // case the feature resolves to false.
                    val isOn = featureList?.get(key.toString()) ?: configFeature?.let { feature ->
                        val min = feature.minAppVersion.orEmpty()

                        if (min.isEmpty() || VersionComparator.compare(
                                min,
                                versionManager.provider.appVersion
                            ) >= 0
                        ) {
                            val isOn = feature.value.toBoolean()
                            // The value is inverted for geo states listed as exceptions
                            if (geoState in feature.exceptionList) !isOn else isOn
                        } else {
                            false
                        }
                    }

                    // A null result, meaning no override and no matching server feature, leaves
                    // the module flag unchanged.
                    isOn?.let {
                        Logger.instance.log("Update feature : $moduleConfig -- $it -- $key")
                        sdk.setModuleFlag(moduleConfig, key, it)
                    }
                }
            }
        }
    }
}
