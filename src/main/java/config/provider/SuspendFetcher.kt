package config.provider

import kotlinx.coroutines.CoroutineScope

/**
 * One suspending load of configuration files (EnvironmentConfigurationManager's); callers must be
 * in a coroutine. Returns whether the load succeeded.
 */
interface SuspendFetcher {
	suspend fun prepareConfigs(scope: CoroutineScope): Boolean
}
