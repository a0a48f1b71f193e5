package com.velnedex.ballybet.core.managers.configuration

import configmodel.ConfigKey
import com.velnedex.ballybet.core.managers.configuration.models.BallyGalvoLixConfiguration

/**
 * Stores the fetched configuration. Returns true if a configuration was received and false if not.
 */
internal suspend fun AppConfigurationManager.isBallyRewardConfigFetchedAsync(configKey: ConfigKey): Boolean {
    // Assignment happens only after the null check, so a missing response keeps the previous
    // ballyRewardConfiguration.
    val response = getConfig(
        configKey,
        BallyGalvoLixConfiguration::class.java
    ) ?: return false

    ballyRewardConfiguration = response

    return true
}
