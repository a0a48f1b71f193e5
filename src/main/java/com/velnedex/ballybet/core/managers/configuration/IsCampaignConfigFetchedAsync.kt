/*
 * Fetches the campaign configuration for a key and stores it when one is present.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.CampaignConfiguration
import configmodel.ConfigKey

internal suspend fun AppConfigurationManager.isCampaignConfigFetchedAsync(configKey: ConfigKey): Boolean {
    val response = getConfig(
        configKey,
        CampaignConfiguration::class.java
    )

    response?.let {
        campaignConfiguration = it
    }

    // Returns true even for a null response, which keeps the earlier campaignConfiguration.
    return true
}
