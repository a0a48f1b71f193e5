package state.source

import dataflow.DataFlow

/**
 * load suspends, so it must run in a coroutine; isReady does not.
 */
interface StateSource {
    fun getStateFlow(): DataFlow
    fun isReady(): Boolean
    suspend fun load()
}
