package com.velnedex.ballybet.core.managers.configuration

import app.config.FontConfig
import app.source.ConfigSource

/**
 * Returns false and leaves ventureFont unchanged when the config is unavailable.
 */
suspend fun AppConfigurationManager.isFontConfigFetchedAsync(source: ConfigSource): Boolean {
    val fontConfig = getConfig(source, FontConfig::class.java) ?: return false
    ventureFont = fontConfig
    return true
}
