/*
 * Describes a source that exposes a state flow, reports whether it is ready, and loads on demand.
 */
package state.source

import kotlinx.coroutines.flow.StateFlow

interface StateSource {
    fun getStateFlow(): StateFlow<*>
    fun isReady(): Boolean
    suspend fun load()
}
