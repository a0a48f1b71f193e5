/*
 * Contract exposing a mutable shared event flow; observeGameCacheInitialised returns Nothing, so
 * it never completes normally.
 */
package app.contracts

import kotlinx.coroutines.flow.MutableSharedFlow

interface GameEventBus {
    val events: MutableSharedFlow<*>

    suspend fun observeGameCacheInitialised(): Nothing
    suspend fun constructLastPlayedGameEntity()
    fun reset()
}
