/*
 * Stores the fetched limit-nearing-breach config and reports success whether or not one arrived.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.LimitNearingBreachConfiguration
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isLimitNearingBreachConfigFetchedAsync(source: ConfigKey): Boolean {
    // A null fetch still returns true, unlike the font and footer fetchers, and leaves the field
    // unchanged.
    val fetchedLimitNearingBreachConfig = getConfig(source, LimitNearingBreachConfiguration::class.java) ?: return true
    limitNearingBreachConfiguration = fetchedLimitNearingBreachConfig
    return true
}
