/*
 * Resolves a token string for a gaming session. It reads the current gaming session. If the
 * envelope carries a session, it requests a token with that envelope's token value; otherwise it
 * creates a session and requests a token with the new envelope's token value. Any failure along
 * the chain is returned as it is and stops the calls that would follow.
 */
package com.velnedex.ballybet.casino.shared.data.repository

import api.ApiResult
import api.mapResult
import a7.SessionEnvelope
import a7.TokenPayload
import d7.GameSessionApi
import datasource.GameSessionDataSource
import api.ApiSuccess
import api.ErrorState

class GameSessionTokenRepository(private val networkApi: GameSessionApi) : GameSessionDataSource {
    override suspend fun getSessionToken(): ApiResult<String> {
        val gamingSession = getGamingSession()

        return when (gamingSession) {
            is ApiResult.Failure -> ApiResult.Failure(gamingSession.error)
            is ApiResult.Success -> {
                // With a session in the response, the token of the current gaming session is used;
                // otherwise a new session is created first.
                if (gamingSession.value.data.session != null) {
                    // The token value may be null and is then passed on as null; mapResult turns
                    // the TokenPayload into its token string.
                    getGamingSessionToken(gamingSession.value.data.token?.value).mapResult { it.token }
                } else {
                    val createSessionResponse = createSession()
                    when (createSessionResponse) {
                        is ApiResult.Failure -> ApiResult.Failure(createSessionResponse.error)
                        is ApiResult.Success -> {
                            getGamingSessionToken(createSessionResponse.value.data.token?.value).mapResult { it.token }
                        }
                    }
                }
            }
        }
    }

    /**
     * All three helpers map network bodies the same way: ErrorState keeps its throwable,
     * ApiSuccess yields its data, and any other body becomes a failure with an
     * IllegalStateException.
     */
    private suspend fun createSession(): ApiResult<SessionEnvelope> = when (val response = networkApi.createSession().body) {
        is ErrorState -> ApiResult.Failure(response.throwable)
        is ApiSuccess -> ApiResult.Success(response.data)
        else -> ApiResult.Failure(IllegalStateException("no gaming session answer"))
    }

    private suspend fun getGamingSession(): ApiResult<SessionEnvelope> = when (val response = networkApi.getGamingSession().body) {
        is ErrorState -> ApiResult.Failure(response.throwable)
        is ApiSuccess -> ApiResult.Success(response.data)
        else -> ApiResult.Failure(IllegalStateException("no gaming session answer"))
    }

    /**
     * Only the token field of the response data is kept, wrapped in a TokenPayload.
     */
    private suspend fun getGamingSessionToken(sessionToken: String?): ApiResult<TokenPayload> = when (val response = networkApi.getGamingSessionToken(sessionToken).body) {
        is ErrorState -> ApiResult.Failure(response.throwable)
        is ApiSuccess -> ApiResult.Success(TokenPayload(response.data.token))
        else -> ApiResult.Failure(IllegalStateException("no gaming session answer"))
    }
}
