package com.velnedex.ballybet.core.managers.configuration

import app.android.ConfigMapper
import app.config.FooterLocalisableConfig
import app.source.ConfigSource

/**
 * Both localisable fields come from the raw Map, mapped separately. If it is absent, returns false
 * and changes neither.
 */
suspend fun AppConfigurationManager.isFooterLocalisableFetchedAsync(source: ConfigSource): Boolean {
    val fetchedFooterLocalisableConfig = getConfig(source, Map::class.java) ?: return false
    localisableConfiguration = FooterLocalisableConfig(config = ConfigMapper.mapConfig(fetchedFooterLocalisableConfig))
    footerLocalisableConfigs = ConfigMapper.mapConfig(fetchedFooterLocalisableConfig)
    return true
}
