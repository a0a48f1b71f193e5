package com.velnedex.ballybet.core.managers.configuration

import app.config.LorroNoConfiguration
import app.source.ConfigSource

/**
 * A null response returns false and leaves lorroNoConfiguration at its earlier value.
 */
internal suspend fun AppConfigurationManager.isAdvancedLorroNoConfigurationFetchedAsync(configKey: ConfigSource): Boolean {
    val response = getConfig(
        configKey,
        LorroNoConfiguration::class.java
    ) ?: return false

    lorroNoConfiguration = response

    return true
}
