/*
 * Fetches the geolocation config and stores a copy of it. When needsEnableLocationServices is
 * present, its icon URL is rebuilt on the environment's base URL.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.GeoLocationConfiguration
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isGeolocationConfigFetchedAsync(source: ConfigKey): Boolean {
    val fetchedGeolocationConfig = getConfig(source, GeoLocationConfiguration::class.java) ?: return false
    // Assigned first so the field is set even when needsEnableLocationServices is null.
    geolocationConfiguration = fetchedGeolocationConfig.copy()
    // Prefix the location icon URL with the environment's base URL
    fetchedGeolocationConfig.needsEnableLocationServices?.let {
        // Plain concatenation with no separator added: base "B" and icon "/i.png" give "B/i.png".
        val updatedUrl = environmentProvider.getBaseUrl().plus(it.locationIconUrl)
        geolocationConfiguration = fetchedGeolocationConfig.copy(
            needsEnableLocationServices = it.copy(locationIconUrl = updatedUrl)
        )
    }
    return true
}
