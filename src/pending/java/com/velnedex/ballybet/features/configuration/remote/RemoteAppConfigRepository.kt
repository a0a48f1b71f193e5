package com.velnedex.ballybet.features.configuration.remote

import configmodel.ConfigKey
import configsource.RemoteConfigSource
import environment.EnvironmentProvider
import javax.inject.Inject

class RemoteAppConfigRepository @Inject constructor(
    private val environmentProvider: EnvironmentProvider,
) : RemoteConfigSource {

    /**
     * Read once at construction, so later provider changes reach host and root URL but not this
     * value.
     */
    private val baseUrl: String = environmentProvider.getBaseUrl()

    override fun getStateAgnosticConfigs(): List<ConfigKey> {
        val host = environmentProvider.getHost()
        // Plain concatenation with no separator added, so host, baseUrl and each config path must
        // carry their own slashes.
        val path = host + baseUrl
        return StateAgnosticRemoteAppConfiguration.allConfigurations.map { config ->
            ConfigKey(
                config,
                path + config.path
            )
        }
    }

    override fun getStateSpecificConfigs(): List<ConfigKey> {
        // State-specific configs hang off the root URL, not host plus baseUrl.
        val rootUrl = environmentProvider.getRootUrl()
        return StateSpecificRemoteAppConfiguration.allConfigurations.map { config ->
            ConfigKey(
                config,
                rootUrl + config.path
            )
        }
    }
}
