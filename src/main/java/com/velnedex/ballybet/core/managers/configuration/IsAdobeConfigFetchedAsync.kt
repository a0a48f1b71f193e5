/*
 * Fetches an AdobeConfiguration for the key and stores it on the manager.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.AdobeConfiguration
import configmodel.ConfigKey

internal suspend fun AppConfigurationManager.isAdobeConfigFetchedAsync(configKey: ConfigKey): Boolean {
    // A null result returns false and leaves adobeConfiguration unchanged.
    val response = getConfig(
        configKey,
        AdobeConfiguration::class.java
    ) ?: return false

    adobeConfiguration = response

    return true
}
