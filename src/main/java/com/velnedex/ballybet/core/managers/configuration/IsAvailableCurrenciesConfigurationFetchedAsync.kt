/*
 * Fetches the available currencies for a key and stores them on the manager.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.Currency
import configmodel.ConfigKey

internal suspend fun AppConfigurationManager.isAvailableCurrenciesConfigurationFetchedAsync(configKey: ConfigKey): Boolean {
    val response = getConfig(
        configKey,
        Array<Currency>::class.java
    ) ?: return false

    // An empty array still returns true and stores an empty list.
    currencyConfigurations = response.toList()

    return true
}
