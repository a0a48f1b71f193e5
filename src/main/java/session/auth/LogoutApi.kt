package session.auth

import network.NetworkResponse

/**
 * Ends the session on the server (LogoutRequester).
 */
interface LogoutApi {
    suspend fun logout(headerMap: Map<String, String>): NetworkResponse<Unit>
}
