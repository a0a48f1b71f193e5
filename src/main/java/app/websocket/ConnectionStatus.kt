/*
 * Models the states a web socket connection can be in. Error carries an optional message.
 */
package app.websocket

sealed class ConnectionStatus {
    object Connecting : ConnectionStatus()
    object Connected : ConnectionStatus()
    object Disconnected : ConnectionStatus()
    data class Error(val message: String?) : ConnectionStatus()
}
