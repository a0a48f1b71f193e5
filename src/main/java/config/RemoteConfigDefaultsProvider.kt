package config

/** The in-app remote config values used until a fetched value is active. */
class RemoteConfigDefaultsProvider(private val defaults: Map<String, Any> = emptyMap()) {
    fun getDefaults(): Map<String, Any> = defaults
}
