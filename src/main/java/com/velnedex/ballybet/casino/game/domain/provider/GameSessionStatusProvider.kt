/*
 * Implements the game session repository by calling the session API with the member id from the
 * shared SDK's current session. It then maps the raw response into session data. Posting sends
 * that id as an Int customer id, while fetching passes it unchanged as the account id.
 */
package com.velnedex.ballybet.casino.game.domain.provider

import app.api.mapper.DetailMapper
import app.api.mapper.FirstItemMapper
import app.contracts.GameSessionRepository
import app.gamedata.GameSessionData
import gamedata.SlotLimitData
import com.velnedex.ballybet.casino.game.domain.network.GameSessionApi
import api.ApiResult
import sdk.SharedSdk

class GameSessionStatusProvider(
    private val gameSessionAPI: GameSessionApi,
    private val gameSessionEntityMapper: FirstItemMapper,
    private val gameSessionPostMapper: DetailMapper,
    private val sharedSdk: SharedSdk
) : GameSessionRepository {
    override suspend fun postSlotLimitData(request: SlotLimitData): ApiResult<GameSessionData?> {
        // With no session, no member id or a non-numeric id, customerId is null, and the copy
        // sends null even if the request already had an id.
        val customerId = sharedSdk.sessionSource.observeSession().value?.memberId?.toIntOrNull()
        return gameSessionAPI.postSession(request.copy(customerId = customerId))
            .run { gameSessionPostMapper.map(this, null) }
    }

    override suspend fun fetchGameSessionData(): ApiResult<GameSessionData?> {
        val memberId = sharedSdk.sessionSource.observeSession().value?.memberId
        return gameSessionAPI.fetchGameSessions(accountId = memberId)
            .run { gameSessionEntityMapper.map(this, null) }
    }
}
