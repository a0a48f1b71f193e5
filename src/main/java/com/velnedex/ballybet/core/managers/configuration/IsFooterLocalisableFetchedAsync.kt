/*
 * Fetches footer localisable strings as a raw Map and writes them to two fields: inside a new
 * LocalisableConfiguration and as footerLocalisableConfigs.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.android.ConfigMapper
import app.config.LocalisableConfiguration
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isFooterLocalisableFetchedAsync(source: ConfigKey): Boolean {
    // If the fetch is null, the function returns false and neither field changes.
    val fetchedFooterLocalisableConfig = getConfig(source, Map::class.java) ?: return false
    localisableConfiguration = LocalisableConfiguration(localisableDictionary = ConfigMapper.mapConfig(fetchedFooterLocalisableConfig))
    footerLocalisableConfigs = ConfigMapper.mapConfig(fetchedFooterLocalisableConfig)
    return true
}
