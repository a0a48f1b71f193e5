package com.velnedex.ballybet.core.managers.configuration

import app.config.SoldaVanMenuConfig
import app.source.ConfigSource

/**
 * Returns false and leaves soldaVanMenuConfiguration untouched when the config is unavailable.
 */
suspend fun AppConfigurationManager.isSoldaVanMenuConfigFetchedAsync(source: ConfigSource): Boolean {
    val menuConfig = getConfig(source, SoldaVanMenuConfig::class.java) ?: return false
    soldaVanMenuConfiguration = menuConfig
    return true
}
