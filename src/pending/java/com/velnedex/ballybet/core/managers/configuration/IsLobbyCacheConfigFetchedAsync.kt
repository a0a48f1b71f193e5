package com.velnedex.ballybet.core.managers.configuration

import app.config.LobbyCacheConfig
import app.source.ConfigSource

/**
 * A missing config still returns true, and cachingInterceptor keeps its current lobbyCacheConfig.
 */
suspend fun AppConfigurationManager.isLobbyCacheConfigFetchedAsync(source: ConfigSource): Boolean {
    val fetchedLobbyCacheConfig = getConfig(source, LobbyCacheConfig::class.java) ?: return true
    cachingInterceptor.lobbyCacheConfig = fetchedLobbyCacheConfig
    return true
}
