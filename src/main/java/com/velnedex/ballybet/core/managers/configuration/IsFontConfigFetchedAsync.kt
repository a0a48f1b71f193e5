/*
 * Stores the fetched font config in ventureFont, or returns false and leaves it unchanged when
 * getConfig yields null.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.FontConfig
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isFontConfigFetchedAsync(source: ConfigKey): Boolean {
    val fontConfig = getConfig(source, FontConfig::class.java) ?: return false
    ventureFont = fontConfig
    return true
}
