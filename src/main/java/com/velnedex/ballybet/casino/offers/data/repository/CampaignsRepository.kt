/*
 * Fetches messages from the network, loads the lobby display configuration once and keeps it,
 * picks a bucket from its buckets and the SDK's bucket preference, then hands the fetch result,
 * campaign type, image buckets and bucket to the mapper and returns its untyped output.
 */
package com.velnedex.ballybet.casino.offers.data.repository

import app.lobby.support.BucketSelector
import offers.mapping.CampaignMapper
import app.offers.model.CampaignsExtraWrapper
import app.messageboard.CampaignsNetworkApi
import campaignsource.CampaignRepository
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import lobby.buckets.ExtraWrapper
import lobby.buckets.LobbyDisplayData
import config2.RemoteConfigSource
import sdk.SharedSdk

internal class CampaignsRepository(
    private val campaignsNetworkApi: CampaignsNetworkApi,
    private val campaignsMapper: CampaignMapper,
    private val bucketUtil : BucketSelector,
    private val lobbyDisplayDataApi : RemoteConfigSource,
    private val sharedSdk: SharedSdk,
) : CampaignRepository {

    /**
     * Set once by initialiseLobbyData and reused by every later call.
     */
    private lateinit var lobbyDisplayData: LobbyDisplayData
    override suspend fun getCampaignData(campaignType: CampaignType): Any? {
        val result = campaignsNetworkApi.fetchMessages()
        initialiseLobbyData()
        val bucket = bucketUtil.selectBucket(lobbyDisplayData.buckets, sharedSdk.getBucketPreference())

        val extra = ExtraWrapper(imageBuckets = lobbyDisplayData.imageBuckets, bucket = bucket)
        return campaignsMapper.mapResult(result, CampaignsExtraWrapper(
            campaignType,
            extraWrapper = extra
        ))
    }

    private suspend fun initialiseLobbyData() {
        if (!this::lobbyDisplayData.isInitialized) {
            // If loadLocalConfig returns null, the !! throws and the field stays unset, so the
            // next call tries to load again.
            lobbyDisplayData = lobbyDisplayDataApi.loadLocalConfig()!!
        }
    }
}
