package app.messaging2

import kotlinx.coroutines.flow.SharedFlow

interface MessageSource {
    /**
     * Being a SharedFlow, collectors receive only values emitted after subscribing, plus any
     * replay.
     */
    val events: SharedFlow<String>

    suspend fun emit(message: String)
}
