package app.webmessage

import app.webmessage.event.WebMessageEvent

/** The game page's bridge: each message it posts goes to the listener set, until released. */
class GameWebMessageBridge : WebMessageBridge {
    private var listener: ((WebMessageEvent) -> Unit)? = null

    override fun postMessage(data: String) {
        listener?.invoke(WebMessageEvent(data))
    }

    override fun release() {
        listener = null
    }

    override fun setListener(callback: (WebMessageEvent) -> Unit) {
        listener = callback
    }
}
