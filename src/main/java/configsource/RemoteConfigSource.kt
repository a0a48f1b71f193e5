package configsource

import configmodel.ConfigKey

/** The remote configurations to fetch in each pass; RemoteAppConfigRepository implements it. */
interface RemoteConfigSource {
    fun getStateAgnosticConfigs(): List<ConfigKey>
    fun getStateSpecificConfigs(): List<ConfigKey>
}
