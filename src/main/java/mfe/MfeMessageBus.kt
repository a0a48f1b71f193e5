package mfe

import app.model.payload.ActionEvent
import com.google.gson.JsonObject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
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

    // The other way, what the app tells its page, as {"event", "payload"} messages (the
    // form the page posts in), held until the page has loaded
    private val toPage = Channel<String>(Channel.UNLIMITED)
    private val pageReady = MutableStateFlow(false)

    /** What the page posted. */
    val actions: Flow<ActionEvent>
        get() = events

    /**
     * The scripts that hand the page its messages, each once, from when the page has loaded; when
     * the page goes, the next one waits for its own load.
     */
    val messages: Flow<String> = flow {
        pageReady.first { it }
        emitAll(toPage.receiveAsFlow())
    }.onCompletion { pageReady.value = false }

    fun onWebViewReady() {
        pageReady.value = true
    }

    /** A route for the page to open. */
    fun send(route: String) = post("NAVIGATE", JsonObject().apply { addProperty("to", route) })

    fun sendLoggedInState(isLoggedIn: Boolean) =
        post("LOGGED_IN_STATE", JsonObject().apply { addProperty("isLoggedIn", isLoggedIn) })

    private fun post(event: String, payload: JsonObject) {
        val message = JsonObject().apply {
            addProperty("event", event)
            add("payload", payload)
        }
        Logger.debug("MfeMessageBus to the page: $message")
        toPage.trySend("window.postMessage(${message}, \"*\")")
    }
}
