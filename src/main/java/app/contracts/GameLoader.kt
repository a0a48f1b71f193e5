package app.contracts

/**
 * Suspends until loading of the given id finishes or fails.
 */
interface GameLoader {
    suspend fun load(id: String)
}
