package com.velnedex.ballybet.core.managers.configuration

import app.config.LimitNearingBreachConfig
import app.source.ConfigSource

/**
 * A missing config still returns true and keeps the previous limitNearingBreachConfiguration.
 */
suspend fun AppConfigurationManager.isLimitNearingBreachConfigFetchedAsync(source: ConfigSource): Boolean {
    val fetchedLimitNearingBreachConfig = getConfig(source, LimitNearingBreachConfig::class.java) ?: return true
    limitNearingBreachConfiguration = fetchedLimitNearingBreachConfig
    return true
}
