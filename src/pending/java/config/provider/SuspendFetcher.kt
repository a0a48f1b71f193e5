package config.provider

import provider.ProviderKey

/**
 * Single suspending fetch keyed by ProviderKey; callers must be in a coroutine.
 */
interface SuspendFetcher {
	suspend fun fetch(key: ProviderKey)
}
