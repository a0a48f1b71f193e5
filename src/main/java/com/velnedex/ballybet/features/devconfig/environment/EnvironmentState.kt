/*
 * Holds the environment screen's state: Loading until read, then Available with the active
 * environment's endpoints and a map from each name to its switch action.
 */
package com.velnedex.ballybet.features.devconfig.environment

sealed class EnvironmentState {
    object Loading : EnvironmentState()
    data class Available(
        val baseUrl: String,
        val websiteName: String,
        val cdnUrl: String,
        val paymentsUrl: String,
        val chatUrl: String,
        val chatPort: Int,
        val environmentList: LinkedHashMap<String, () -> Unit>,
        val currentEnvironment: String,
        val gameLaunchWebViewEnv: String,
    ) : EnvironmentState()
}
