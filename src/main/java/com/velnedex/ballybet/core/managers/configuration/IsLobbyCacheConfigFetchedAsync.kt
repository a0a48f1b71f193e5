/*
 * Hands the fetched lobby cache config to cachingInterceptor, and always reports success.
 */
package com.velnedex.ballybet.core.managers.configuration

import app.config.LobbyCacheConfig
import configmodel.ConfigKey

suspend fun AppConfigurationManager.isLobbyCacheConfigFetchedAsync(source: ConfigKey): Boolean {
    // A missing config returns true, so the interceptor keeps its current cacheConfig.
    val fetchedLobbyCacheConfig = getConfig(source, LobbyCacheConfig::class.java) ?: return true
    cachingInterceptor.cacheConfig = fetchedLobbyCacheConfig
    return true
}
