/*
 * Fetches the cookie consent configuration for a key, stores it as cookieConsentContent and
 * returns whether one arrived.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.CookieConsentConfiguration
import configmodel.ConfigKey

internal suspend fun AppConfigurationManager.isCookieConsentConfigFetchedAsync(configKey: ConfigKey): Boolean {
    val response = getConfig(
        configKey,
        CookieConsentConfiguration::class.java
    ) ?: return false

    cookieConsentContent = response

    return true
}
