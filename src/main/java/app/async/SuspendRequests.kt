package app.async

/**
 * A data source with two loads, each returning its own value (the vault's: its daily free game
 * sections and its banner).
 */
interface SuspendRequests {
    suspend fun loadPrimary(): Any
    suspend fun loadSecondary(): Any
}
