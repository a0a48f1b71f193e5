/*
 * Turns a session token into a GameUrl for launch or demo mode. The address is built from the
 * launch data in the token result and from the provider's URL data source.
 */
package com.velnedex.ballybet.casino.game.domain.provider

import api.ApiResult
import app.contracts.GameUrl
import gamelaunch.GameLaunchData
import gameurl.SessionToken

class SessionTokenUrlMapper(
    private val gameUrlProvider: GameUrlProvider,
    private val urlType: GameUrlType,
    private val tokenResult: ApiResult<GameLaunchData>
) : (SessionToken) -> GameUrl {
    override fun invoke(sessionToken: SessionToken): GameUrl {
        // The cast throws unless tokenResult is ApiResult.Success, so this mapper needs a
        // successful result.
        val sessionData = (tokenResult as ApiResult.Success<GameLaunchData>).data
        val token = sessionToken.token
        val urlDataSource = gameUrlProvider.urlDataSource
        return when (urlType) {
            // Only the matching URL field is filled; the last buildUrl flag is false for Launch
            // and true for Demo.
            GameUrlType.Launch -> GameUrl(
                launchUrl = urlDataSource.buildUrl(sessionData, token, false)
            )

            GameUrlType.Demo -> GameUrl(
                demoUrl = urlDataSource.buildUrl(sessionData, token, true)
            )
        }
    }
}
