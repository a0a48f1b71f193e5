/*
 * Relays Boolean values through a buffered channel to collectors of events, and both send and emit
 * end in a non-blocking trySend.
 */
package app.mfe.webview

import logging.Logger
import mfe.api.MfeBus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class MfeEventBus : MfeBus<Boolean> {

    private val channel = Channel<Boolean>(Channel.BUFFERED)

    override val events: Flow<Boolean>
        get() = channel.receiveAsFlow()

    override suspend fun send(value: Boolean) {
        emit(value)
    }

    fun emit(value: Boolean) {
        Logger.d("WebView Client BUS send message: $value")
        // When the buffer is full, trySend fails and the value is dropped without an error.
        channel.trySend(value)
    }
}
