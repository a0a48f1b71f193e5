package brazeapi

import api.BrazeApi
import network.NetworkResponse
import network.client.NetworkClient

/**
 * Asks the session's id-token endpoint for a Braze-scoped token, as the XMPP and bingo token
 * calls do for theirs: the session id goes in the session-id header, the token comes back in the
 * id-token header.
 */
class BrazeApiImpl(private val network: NetworkClient) : BrazeApi {
    override suspend fun getToken(sessionId: String): NetworkResponse<String> =
        network.sendTyped(
            url = "api/excite/v2/session/id-token?client_id=android&scope=braze",
            responseType = String::class.java,
            headers = hashMapOf("session-id" to sessionId),
        )
}
