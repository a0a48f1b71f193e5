package com.velnedex.ballybet.core.managers.configuration

import app.config.GeolocationConfig
import app.source.ConfigSource

suspend fun AppConfigurationManager.isGeolocationConfigFetchedAsync(source: ConfigSource): Boolean {
    val fetchedGeolocationConfig = getConfig(source, GeolocationConfig::class.java) ?: return false
    // Stored unmodified first, so the field is set even without needsEnableLocationServices.
    advancedLorroNoConfig = fetchedGeolocationConfig.copy()
    // Prefix the location icon URL with the environment's base URL
    fetchedGeolocationConfig.needsEnableLocationServices?.let {
        // Plain concatenation, so no separator is added between the base URL and the icon path.
        val updatedUrl = environmentProvider.getBaseUrl().plus(it.locationIconUrl)
        advancedLorroNoConfig = fetchedGeolocationConfig.copy(
            needsEnableLocationServices = it.withLocationIconUrl(updatedUrl)
        )
    }
    return true
}
