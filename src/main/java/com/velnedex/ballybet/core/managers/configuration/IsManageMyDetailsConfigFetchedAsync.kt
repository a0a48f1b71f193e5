/*
 * Stores the fetched manage-my-details config in manageMyDetailsConfiguration and returns whether
 * a value arrived.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.ManageMyDetailsConfiguration
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isManageMyDetailsConfigFetchedAsync(source: ConfigKey): Boolean {
    // A null fetch returns false and keeps the earlier configuration.
    val fetchedManageMyDetailsConfig = getConfig(source, ManageMyDetailsConfiguration::class.java) ?: return false
    manageMyDetailsConfiguration = fetchedManageMyDetailsConfig
    return true
}
