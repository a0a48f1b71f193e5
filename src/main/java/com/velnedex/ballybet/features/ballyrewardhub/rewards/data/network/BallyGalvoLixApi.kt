/*
 * Fetches reward hub data through the shared NetworkClient, with one GET request per method. Each
 * call builds a new NetworkRequestInfo with a GET parameter map and null for its other fields. It
 * names the response class so the reply can be deserialized, and returns only the NetworkResult
 * held in the client's reply.
 */
package com.velnedex.ballybet.features.ballyrewardhub.rewards.data.network

import network.client.NetworkClient
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model.OptInResponse
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model.RewardBalanceResponse
import com.velnedex.ballybet.features.network.model.RequestType
import network.client.RequestParams
import network.NetworkRequestInfo
import network.NetworkResult
import data.sync.CoroutineStateSource

/**
 * Implements CoroutineStateSource, overriding its getRewardBalance and getOptIn with network
 * calls.
 */
class BallyGalvoLixApi(val network: NetworkClient) : CoroutineStateSource {

    /**
     * An error result when the request fails, so callers must handle a missing balance.
     */
    override suspend fun getRewardBalance(): NetworkResult<RewardBalanceResponse> =
        network.sendWithDefaults(url = "/api/excite/v2/brh/v1/balances",
            NetworkRequestInfo(
                RequestType.GET,
                null,
                RequestParams.createParamsMap(
                    RequestType.GET
                ),
                null
            ),
            RewardBalanceResponse::class.java
        ).response

    /**
     * Returns the consent flag from the consents endpoint, wrapped in NetworkResult like the
     * balance call.
     */
    override suspend fun getOptIn(): NetworkResult<OptInResponse> =
        network.sendWithDefaults(url = "/api/excite/v2/brh/v1/consents",
            NetworkRequestInfo(
                RequestType.GET,
                null,
                RequestParams.createParamsMap(
                    RequestType.GET
                ),
                null
            ),
            OptInResponse::class.java
        ).response

}
