/*
 * Pairs a network client with login storage, adding no behaviour.
 */
package login.session

import login.LoginStorage
import network.client.NetworkClient

class NetworkLoginHolder(
    val network: NetworkClient,
    val loginStorage: LoginStorage
)
