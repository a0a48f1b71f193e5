package com.velnedex.ballybet.core.managers.configuration

import app.android.ConfigMapper
import app.config.FooterLinkConfigHolder
import app.source.ConfigSource

/**
 * Both link fields come from the raw Map, mapped separately. If it is absent, returns false and
 * changes neither.
 */
suspend fun AppConfigurationManager.isFooterLinkConfigFetchedAsync(source: ConfigSource): Boolean {
    val fetchedFooterLinksConfig = getConfig(source, Map::class.java) ?: return false
    linksConfiguration = FooterLinkConfigHolder(config = ConfigMapper.mapConfig(fetchedFooterLinksConfig))
    footerLinksConfigs = ConfigMapper.mapConfig(fetchedFooterLinksConfig)
    return true
}
