/*
 * Wraps the EnvironmentProvider whose base URL the socket client turns into its address.
 */
package app.websocket

import environment.EnvironmentProvider

class WebSocketUrlProvider(
    val environmentProvider: EnvironmentProvider,
)
