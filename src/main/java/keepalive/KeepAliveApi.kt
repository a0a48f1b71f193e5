package keepalive

import network.client.NetworkClient

/**
 * Keeps the member's server session alive while the app is used: a GET on the site's keepalive
 * path (the path the venture app's portal uses), the session travelling in the client's cookies.
 */
class KeepAliveApi(private val network: NetworkClient) {
    suspend fun keepAlive() {
        network.sendTyped(url = "keepalive", responseType = Unit::class.java)
    }
}
