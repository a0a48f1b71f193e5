/*
 * Fetches a single Currency for a key and makes it the manager's selectedCurrency.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.Currency
import configmodel.ConfigKey

internal suspend fun AppConfigurationManager.isDefaultCurrencyConfigFetchedAsync(configKey: ConfigKey): Boolean {
    // A null result returns false and keeps the current selection.
    val response = getConfig(
        configKey,
        Currency::class.java
    ) ?: return false

    selectedCurrency = response

    return true
}
