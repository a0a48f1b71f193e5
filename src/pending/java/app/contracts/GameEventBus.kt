package app.contracts

import kotlinx.coroutines.flow.SharedFlowImpl

/**
 * Both await calls suspend, while reset does not suspend.
 */
interface GameEventBus {
    val events: SharedFlowImpl<*>

    suspend fun awaitEvent()
    suspend fun awaitRelease()
    fun reset()
}
