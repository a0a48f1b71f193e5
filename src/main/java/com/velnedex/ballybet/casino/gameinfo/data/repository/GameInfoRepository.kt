/*
 * Fetches game info for a key and maps it together with the lobby bucket that applies to this
 * user. The lobby display data is read from local config on the first call and reused after that.
 * The bucket comes from its buckets and the SDK's bucketing id, and the personalisation flag picks
 * which of the two network APIs serves the request.
 */
package com.velnedex.ballybet.casino.gameinfo.data.repository

import app.lobby.support.BucketSelector
import app.net.callback.ContentFetcher
import app.gameinfo.GameInfoEntity
import lobby.buckets.LobbyDisplayData
import config2.RemoteConfigSource
import mapper.GameInfoMapper
import network.GameInfoNetworkApi
import api.ApiResult
import sdk.SharedSdk

class GameInfoRepository(
    private val gameInfoNetworkApi: GameInfoNetworkApi,
    private val personalisedGameInfoNetworkApi: GameInfoNetworkApi,
    private val gameInfoMapper: GameInfoMapper,
    private val bucketUtil: BucketSelector,
    private val lobbyDisplayDataApi: RemoteConfigSource,
    private val sharedSdk: SharedSdk
) : ContentFetcher {

    private lateinit var lobbyDisplayData: LobbyDisplayData

    override suspend fun getGameInfo(key: String): ApiResult<GameInfoEntity> {
        initialiseLobbyData()

        val bucket = bucketUtil.selectBucket(lobbyDisplayData.buckets, sharedSdk.bucketingId)

        val response = if (sharedSdk.personalisation.isEnabled()) {
            personalisedGameInfoNetworkApi.getGameInfo(key)
        } else {
            gameInfoNetworkApi.getGameInfo(key)
        }

        return gameInfoMapper.toGameInfo(response, bucket)
    }

    private suspend fun initialiseLobbyData() {
        if (!this::lobbyDisplayData.isInitialized) {
            // If loadLocalConfig returns null, !! throws and the field stays unset, so the next
            // call tries the load again.
            lobbyDisplayData = lobbyDisplayDataApi.loadLocalConfig()!!
        }
    }
}
