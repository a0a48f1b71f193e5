package api

import network.NetworkResponse

/** The Braze SDK-auth token call; the token comes back in the response's headers. */
interface BrazeApi {
    suspend fun getToken(sessionId: String): NetworkResponse<String>
}
