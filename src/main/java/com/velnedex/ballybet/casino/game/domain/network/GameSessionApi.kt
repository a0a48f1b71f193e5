/*
 * Sends slot session requests through the shared SDK's HTTP client: a GET that lists an account's
 * sessions and a POST that creates one, both against one endpoint path. The path comes from the
 * supplied lambda, with a fixed path used when the lambda returns null.
 */
package com.velnedex.ballybet.casino.game.domain.network

import api.ApiPostRequest
import api.ApiRequest
import api.ApiResponse
import app.api.response.GameSessionResponse
import app.gamedata.GameSessionData
import gamedata.SlotLimitData
import sdk.SharedSdk

/** The member's slot sessions under the slot-limit configuration's session address ([sessionBaseApi]). */
class GameSessionApi(private val sdk: SharedSdk, private val sessionBaseApi: () -> String?) {
    /**
     * Resolved once by lazy, so later changes in what sessionBaseApi returns are not picked up.
     */
    private val sessionsEndpoint: String by lazy {
        sessionBaseApi() ?: "api/core-platform/slots-session-api/v1/sessions"
    }

    /**
     * Asks for at most two sessions from offset zero; a null accountId ends up in the query as the
     * text null.
     */
    suspend fun fetchGameSessions(accountId: String?): ApiResponse<GameSessionResponse> {
        return sdk.httpRequestClient.execute(
            request = ApiRequest(null),
            path = "$sessionsEndpoint?accountId=$accountId&limit=2&offset=0",
            responseType = GameSessionResponse::class.java
        )
    }

    suspend fun postSession(sessionData: SlotLimitData): ApiResponse<GameSessionData> {
        return sdk.httpRequestClient.execute(
            request = ApiPostRequest(body = sessionData),
            path = sessionsEndpoint,
            responseType = GameSessionData::class.java
        )
    }
}
