package d7

import a7.SessionEnvelope
import a7.TokenPayload
import api.ApiPostRequest
import api.ApiRequest
import api.ApiResponse
import sdk.SharedSdk

/** The member's gaming session on the environment's server: the current one, a new one, a session's launch token. */
class GameSessionApi(private val sdk: SharedSdk) {
    suspend fun getGamingSession(): ApiResponse<SessionEnvelope> =
        sdk.client.execute(ApiRequest(null), SESSION_PATH, SessionEnvelope::class.java)

    suspend fun createSession(): ApiResponse<SessionEnvelope> =
        sdk.client.execute(ApiPostRequest(body = null), SESSION_PATH, SessionEnvelope::class.java)

    suspend fun getGamingSessionToken(sessionToken: String?): ApiResponse<TokenPayload> =
        sdk.client.execute(ApiRequest(mapOf("sessionToken" to sessionToken.orEmpty())), "$SESSION_PATH/token", TokenPayload::class.java)

    private companion object {
        const val SESSION_PATH = "api/gaming-session/v1/session"
    }
}
