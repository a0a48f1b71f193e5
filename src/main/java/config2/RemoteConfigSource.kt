/*
 * Declares the lobby configuration contract: four suspending fetches that each return a remote
 * config wrapped in ApiResponse, and one blocking read of bundled local LobbyDisplayData that may
 * yield null.
 */
package config2

import com.velnedex.ballybet.casino.lobby.data.model.RemoteLastPlayedGameBar
import api.ApiResponse
import lobby.buckets.LobbyDisplayData
import lobby.buckets.RemoteBuckets
import lobby.buckets.RemoteDfgBucketConfiguration
import lobby.buckets.RemoteVideoBannerBuckets

interface RemoteConfigSource {
    suspend fun fetchLastPlayedGameBar(): ApiResponse<RemoteLastPlayedGameBar>
    fun loadLocalConfig(): LobbyDisplayData?

    suspend fun fetchLobbyConfiguration(): ApiResponse<Array<RemoteBuckets>>
    suspend fun fetchDynamicDfgConfiguration(): ApiResponse<RemoteDfgBucketConfiguration>
    suspend fun fetchBannerConfiguration(): ApiResponse<Array<RemoteVideoBannerBuckets>>
}
