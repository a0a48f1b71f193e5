/*
 * Declares a suspending, untyped fetch whose result may be null.
 */
package app.remote.fetch

interface SuspendFetcher {
    suspend fun fetch(): Any?
}
