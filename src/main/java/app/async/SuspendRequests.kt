package app.async

/**
 * loadPrimary returns a value, while loadSecondary returns nothing to the caller.
 */
interface SuspendRequests {
    suspend fun loadPrimary(): Any
    suspend fun loadSecondary()
}
