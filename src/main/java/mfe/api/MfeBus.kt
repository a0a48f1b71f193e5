package mfe.api

import kotlinx.coroutines.flow.Flow

/** A bus that carries one kind of micro-app (MFE) event from its sender to the screen that collects it. */
interface MfeBus<T> {
    val events: Flow<T>

    suspend fun send(event: T)

    fun asFlow(): Flow<T> = events
}
