/*
 * Fetches feature switches for a key and passes them to featureConfigurationManager to apply.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.FeatureConfigurationResponse
import configmodel.ConfigKey

internal suspend fun AppConfigurationManager.isFeatureConfigFetchedAsync(configKey: ConfigKey): Boolean {
    val response = getConfig(
        configKey,
        FeatureConfigurationResponse::class.java
    )

    response?.run {
        featureConfigurationManager.applyFeatureSwitches(this)
    }

    // Returns true even when no response arrived and no switches were applied.
    return true
}
