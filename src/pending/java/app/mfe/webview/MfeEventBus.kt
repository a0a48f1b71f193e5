package app.mfe.webview

import logging.Logger
import mfekit.MfeBus
import coroutinesupport.ChannelFactory
import flowsupport.ChannelAsFlow
import kotlinx.coroutines.channels.Channel

internal class MfeEventBus : MfeBus<Boolean> {

    private val events = ChannelFactory.create<Boolean>(Channel.BUFFERED)

    override fun asFlow(): ChannelAsFlow<Boolean> {
        return ChannelAsFlow(events)
    }

    override suspend fun send(value: Boolean) {
        emit(value)
    }

    fun emit(value: Boolean) {
        Logger.d("WebView Client BUS send message: $value")
        // trySend never suspends. A value that cannot be buffered is dropped, because the result
        // is ignored.
        events.trySend(value)
    }
}
