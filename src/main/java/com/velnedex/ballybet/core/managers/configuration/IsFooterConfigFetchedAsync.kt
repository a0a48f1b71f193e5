/*
 * Loads the footer config into footerConfigs; a null fetch returns false and keeps the previous
 * value.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.provider.FooterConfig
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isFooterConfigFetchedAsync(source: ConfigKey): Boolean {
    val fetchedFooterConfig = getConfig(source, FooterConfig::class.java) ?: return false
    footerConfigs = fetchedFooterConfig
    return true
}
