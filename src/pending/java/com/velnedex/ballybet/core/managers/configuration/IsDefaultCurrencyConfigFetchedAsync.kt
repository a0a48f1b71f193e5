package com.velnedex.ballybet.core.managers.configuration

import app.config.Currency
import app.source.ConfigSource

/**
 * selectedCurrency is replaced only by a non-null response; null returns false.
 */
internal suspend fun AppConfigurationManager.isDefaultCurrencyConfigFetchedAsync(configKey: ConfigSource): Boolean {
    val response = getConfig(
        configKey,
        Currency::class.java
    ) ?: return false

    selectedCurrency = response

    return true
}
