/*
 * An action whose completion callers can suspend on, so await needs a coroutine.
 */
package app.webview2

interface AwaitableAction {
    suspend fun await()
}
