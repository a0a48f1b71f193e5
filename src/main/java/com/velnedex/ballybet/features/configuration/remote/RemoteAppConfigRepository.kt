package com.velnedex.ballybet.features.configuration.remote

import configmodel.ConfigKey
import configsource.RemoteConfigSource
import environment.EnvironmentProvider
import javax.inject.Inject

class RemoteAppConfigRepository @Inject constructor(
    private val environmentProvider: EnvironmentProvider,
) : RemoteConfigSource {

    override fun getStateAgnosticConfigs(): List<ConfigKey> {
        // The environment's base URL (the remote config's CDN until a state's environment is
        // stored), read per call. Plain concatenation with no separator added, so the base URL and
        // each config path must carry their own slashes.
        val path = environmentProvider.getBaseUrl()
        return StateAgnosticRemoteAppConfiguration.allConfigurations.map { config ->
            ConfigKey(
                config,
                path + config.path
            )
        }
    }

    override fun getStateSpecificConfigs(): List<ConfigKey> {
        // State-specific configs hang off the state's CDN URL (set with a trailing slash when the
        // state is selected), not the base URL.
        val rootUrl = environmentProvider.getCdnUrl()
        return StateSpecificRemoteAppConfiguration.allConfigurations.map { config ->
            ConfigKey(
                config,
                rootUrl + config.path
            )
        }
    }
}
