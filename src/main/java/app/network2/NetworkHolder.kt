package app.network2

import network.client.NetworkClient

/**
 * Hands the shared client to the session check.
 */
class NetworkHolder(val network: NetworkClient)
