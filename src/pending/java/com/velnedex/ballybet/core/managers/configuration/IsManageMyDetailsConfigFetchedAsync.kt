package com.velnedex.ballybet.core.managers.configuration

import app.config.ManageMyDetailsConfig
import app.source.ConfigSource

/**
 * Returns false and keeps manageMyDetailsConfiguration unchanged when no config is fetched.
 */
suspend fun AppConfigurationManager.isManageMyDetailsConfigFetchedAsync(source: ConfigSource): Boolean {
    val fetchedManageMyDetailsConfig = getConfig(source, ManageMyDetailsConfig::class.java) ?: return false
    manageMyDetailsConfiguration = fetchedManageMyDetailsConfig
    return true
}
