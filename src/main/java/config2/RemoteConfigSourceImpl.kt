/*
 * Implements RemoteConfigSource in two ways. Each fetch asks the shared SDK client for a JSON file
 * at a fixed relative path, sends an empty ApiRequest, and passes the class to parse the response
 * into. The local read parses a raw resource bundled with the app using Gson. The methods share no
 * state, so they can be called in any order.
 */
package config2

import app.lobby.support.SdkHolder
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.lobby.data.model.RemoteLastPlayedGameBar
import com.google.gson.Gson
import api.ApiRequest
import api.ApiResponse
import sdk.SharedSdk
import lobby.buckets.LobbyDisplayData
import lobby.buckets.RemoteBuckets
import lobby.buckets.RemoteDfgBucketConfiguration
import lobby.buckets.RemoteVideoBannerBuckets
import java.io.InputStreamReader

class RemoteConfigSourceImpl(
    val fileUtil: SdkHolder,
    val sdk: SharedSdk
) : RemoteConfigSource {

    override suspend fun fetchLastPlayedGameBar(): ApiResponse<RemoteLastPlayedGameBar> =
        sdk.client.execute(
            ApiRequest(null),
            "configs-base/android/last-played-game-bar.json",
            RemoteLastPlayedGameBar::class.java
        )
       /**
        * Runs on the calling thread and reopens and reparses the resource on every call, because
        * nothing is cached.
        */
       override  fun loadLocalConfig(): LobbyDisplayData? {
        val rawResource = fileUtil.sharedSdk.applicationContext.resources.openRawResource(R.raw.mopl)
         // use closes the stream after parsing, including when Gson throws on malformed JSON.
         return rawResource.use {
            it.let {

                val reader = InputStreamReader(it)
                Gson().fromJson(reader, LobbyDisplayData::class.java)
            }
        }
    }

    /**
     * Passing the array class lets the client parse a top-level JSON array into RemoteBuckets
     * elements.
     */
    override suspend fun fetchLobbyConfiguration(): ApiResponse<Array<RemoteBuckets>> {
        return sdk.client.execute(
            ApiRequest(null),
           "configs-base/lobby-configuration.json",
            Array<RemoteBuckets>::class.java
        )
    }

    override suspend fun fetchDynamicDfgConfiguration(): ApiResponse<RemoteDfgBucketConfiguration>{
        return sdk.client.execute(
            ApiRequest(null),
            "configs-base/dynamic-dfg-configuration.json",
            RemoteDfgBucketConfiguration::class.java
        )
    }
    override suspend fun fetchBannerConfiguration(): ApiResponse<Array<RemoteVideoBannerBuckets>> {
          return sdk.client.execute(
            ApiRequest(null),
            "configs/banner-configuration.json",
            Array<RemoteVideoBannerBuckets>::class.java
        )
    }


}
