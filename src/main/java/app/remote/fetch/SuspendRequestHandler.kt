/*
 * Declares a suspending handler that turns a web message event into an untyped, nullable result.
 */
package app.remote.fetch

import app.webmessage.event.WebMessageEvent as WebViewEvent

interface SuspendRequestHandler {
    suspend fun handle(event: WebViewEvent): Any?
}
