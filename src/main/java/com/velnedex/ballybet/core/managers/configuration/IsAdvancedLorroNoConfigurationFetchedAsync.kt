package com.velnedex.ballybet.core.managers.configuration

import app.config.LorroNoConfiguration
import configmodel.ConfigKey

/**
 * A null response returns false and leaves lorroNoConfiguration at its earlier value.
 */
internal suspend fun AppConfigurationManager.isAdvancedLorroNoConfigurationFetchedAsync(configKey: ConfigKey): Boolean {
    val response = getConfig(
        configKey,
        LorroNoConfiguration::class.java
    ) ?: return false

    advancedLorroNoConfig = response

    return true
}
