package com.velnedex.ballybet.core.managers.configuration

import app.config.FeatureConfigurationResponse
import app.source.ConfigSource

/**
 * Always returns true; featureConfigurationManager.update runs only when a response arrived.
 */
internal suspend fun AppConfigurationManager.isFeatureConfigFetchedAsync(configKey: ConfigSource): Boolean {
    val response = getConfig(
        configKey,
        FeatureConfigurationResponse::class.java
    )

    response?.run {
        featureConfigurationManager.update(this)
    }

    return true
}
