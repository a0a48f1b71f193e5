package com.velnedex.ballybet.core.managers.configuration

import app.config.SoldaVanMenuConfiguration
import configmodel.ConfigKey

/**
 * Returns false and leaves soldaVanMenuConfiguration untouched when the config is unavailable.
 */
suspend fun AppConfigurationManager.isSoldaVanMenuConfigFetchedAsync(source: ConfigKey): Boolean {
    val menuConfig = getConfig(source, SoldaVanMenuConfiguration::class.java) ?: return false
    soldaVanMenuConfiguration = menuConfig
    return true
}
