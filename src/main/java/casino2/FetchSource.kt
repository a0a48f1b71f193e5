/*
 * Suspending contract that fetches the current value, or one selected by a currency string.
 */
package casino2

interface FetchSource {
    suspend fun fetchCurrent(): Any?

    suspend fun fetchByName(currency: String): Any?
}
