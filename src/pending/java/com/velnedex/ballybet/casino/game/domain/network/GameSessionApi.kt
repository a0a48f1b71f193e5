package com.velnedex.ballybet.casino.game.domain.network

import httpclient.ApiClient
import api.ApiPostRequest
import api.ApiRequest
import api.ApiResponse
import game.skin.GameSessionApi2
import sessiondata.GameSessionData
import sessionresponse.GameSessionListResponse
import sessionresponse.GameSessionResponse
import sdk.SharedSdk

class GameSessionApi(private val sdk: SharedSdk) : GameSessionApi2 {
    /**
     * Resolved once on first use. A null from the config falls back to the built-in path.
     */
    private val sessionsEndpoint: String by lazy {
        sdk.endpointConfig.sessionsEndpoint() ?: "api/core-platform/slots-session-api/v1/sessions"
    }

    override suspend fun fetchGameSessions(accountId: String?): ApiResponse<GameSessionListResponse> {
        return ApiClient.execute(
            httpRequestClient = sdk.httpRequestClient,
            request = ApiRequest(null),
            endpoint = "$sessionsEndpoint?accountId=$accountId&limit=2&offset=0",
            clazz = GameSessionListResponse::class.java
        )
    }

    override suspend fun postSession(sessionData: GameSessionData): ApiResponse<GameSessionResponse> {
        // Posts to the same base path that the fetch reads from, with no query.
        return ApiClient.execute(
            httpRequestClient = sdk.httpRequestClient,
            request = ApiPostRequest(1, sessionData),
            endpoint = sessionsEndpoint,
            clazz = GameSessionResponse::class.java
        )
    }
}
