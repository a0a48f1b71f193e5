package com.velnedex.ballybet.core.managers.configuration

import app.config.CookieConsentConfiguration
import app.source.ConfigSource

/**
 * On null, returns false and cookieConsentContent keeps its previous value.
 */
internal suspend fun AppConfigurationManager.isCookieConsentConfigFetchedAsync(configKey: ConfigSource): Boolean {
    val response = getConfig(
        configKey,
        CookieConsentConfiguration::class.java
    ) ?: return false

    cookieConsentContent = response

    return true
}
