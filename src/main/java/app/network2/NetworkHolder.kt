package app.network2

import network.client.NetworkClient

/**
 * Keeps the client private and exposes no members.
 */
internal class NetworkHolder(private val network: NetworkClient)
