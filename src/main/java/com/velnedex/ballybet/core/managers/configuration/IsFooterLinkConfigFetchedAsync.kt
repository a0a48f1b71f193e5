/*
 * Fetches footer links as a raw Map and stores them in two places: wrapped in a new
 * LinksConfiguration and as footerLinksConfigs.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.android.ConfigMapper
import app.config.LinksConfiguration
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isFooterLinkConfigFetchedAsync(source: ConfigKey): Boolean {
    // A null fetch returns false before either field is written, so both keep their earlier
    // values.
    val fetchedFooterLinksConfig = getConfig(source, Map::class.java) ?: return false
    linksConfiguration = LinksConfiguration(remoteLinksConfigurationDictionary = ConfigMapper.mapConfig(fetchedFooterLinksConfig))
    footerLinksConfigs = ConfigMapper.mapConfig(fetchedFooterLinksConfig)
    return true
}
