/*
 * Builds WebSocketClientImpl instances, passing the same injected HTTP, URL and header providers
 * to every client it makes.
 */
package app.websocket

import app.attribution.HeadersProvider

class WebSocketClientFactoryImpl(
    private val httpClientProvider: HttpClientProvider,
    private val webSocketUrlProvider: WebSocketUrlProvider,
    private val headersProvider: HeadersProvider,
) : WebSocketClientFactory {

    override fun create(): WebSocketClient {
        // Each client needs its own listener, because the client's init binds that listener's
        // callback to itself.
        return WebSocketClientImpl(
            httpClientProvider = httpClientProvider,
            webSocketUrlProvider = webSocketUrlProvider,
            webSocketListenerImpl = WebSocketListenerImpl(),
            headersProvider = headersProvider,
        )
    }
}
