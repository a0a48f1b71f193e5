package mfe

import app.model.payload.ActionEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import logging.Logger
import mfe.api.MfeBus

class MfeMessageBus : MfeBus<ActionEvent> {
    /**
     * The buffer is bounded and shared by all senders. receiveAsFlow hands each event to only one
     * collector.
     */
    private val _events = Channel<ActionEvent>(Channel.BUFFERED)

    override val events: Flow<ActionEvent>
        get() = _events.receiveAsFlow()

    override suspend fun send(event: ActionEvent) = sendMessage(event)

    /**
     * Non-suspending, so callers outside a coroutine can post events too.
     */
    fun sendMessage(event: ActionEvent) {
        Logger.debug("MfeMessageBus send message: ${event}")
        _events.trySend(event)
    }
}
