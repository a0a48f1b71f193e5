/*
 * Builds and caches the lobby data that casino screens read: DFG entries assembled from network
 * buckets plus per-game winners, local lobby display data, remote DFG campaign buckets and slide
 * banner layout buckets. Each initialise method fills one public property. The lobby, remote DFG
 * and slide banner loaders return early once their property holds data. initialiseDfgConfiguration
 * rebuilds its list on every call and empties it when the request fails. Reading lobbyDisplayData
 * before initialiseLobbyData has set it throws, because it is lateinit.
 */
package com.velnedex.ballybet.casino.shared.data.repository

import com.velnedex.ballybet.casino.lobby.data.model.dfg.DfgStatus
import app.winners.DfgConfigEntry
import app.winners.DfgDetails
import app.winners.DfgIconState
import app.winners.DfgStage
import dfg.Winner
import dfgnetwork.DfgNetworkApi
import lobby.buckets.Bucket
import lobby.buckets.LobbyDisplayData
import config2.RemoteConfigSource
import app.offers.mapper.toCampaigns
import dfg.DfgMapper
import api.ApiSuccess

abstract class AbstractCasinoRepository(
    val networkApi: DfgNetworkApi,
    val lobbyDisplayDataApi: RemoteConfigSource,
    val dfgMapper: DfgMapper,
) {
    /**
     * Stays unset when the local config load yields null, so initialiseLobbyData must have
     * succeeded before this is read.
     */
    lateinit var lobbyDisplayData: LobbyDisplayData
    var dfgConfigurations: List<DfgConfigEntry> = emptyList()
    var remoteDfgBuckets: List<Bucket> = emptyList()
    var slideBannerBuckets: List<Bucket> = emptyList()

    suspend fun getWinnersDetailsForDfg(gameId: String): DfgDetails? {
        val apiResult =
            networkApi.getWinnersDetails(gameId).result
        if (apiResult is ApiSuccess) {
            // A null from winnersDetails() makes the whole call return null. Missing counts become
            // 0, and missing winner fields become empty strings or 0, so every Winner is fully
            // populated.
            return apiResult.data.winnersDetails()?.run {
                val thisWeek = wonThisWeek ?: 0
                val lastWeek = wonLastWeek ?: 0
                val winners =
                    winners?.map {
                        Winner(
                            name = it.name ?: "",
                            amount = it.prize?.amount ?: 0,
                            currency = it.prize?.currency ?: "",
                        )
                    } ?: emptyList()
                DfgDetails(
                    wonThisWeek = thisWeek,
                    wonLastWeek = lastWeek,
                    winners = winners,
                )
            }
        }
        // Reached only for a non-success result.
        return null
    }

    suspend fun initialiseDfgConfiguration() {
        val apiResult = networkApi.getDfgBuckets().result
        if (apiResult is ApiSuccess) {
            val localDfgBuckets = apiResult.data.buckets
            // Makes one winners request per bucket, one after another, so n buckets cost n+1
            // network calls. A failed winners lookup only leaves winnersDetails null for that
            // entry.
            dfgConfigurations =
                localDfgBuckets.map { localBucket ->
                    val gameId = localBucket.gameId
                    val winnersDetails =
                        getWinnersDetailsForDfg(gameId = gameId)
                    // An unknown status code maps to UNAVAILABLE rather than failing.
                    val status =
                        DfgStatus.values().find { dfgStatus ->
                            dfgStatus.code == localBucket.status
                        } ?: DfgStatus.UNAVAILABLE
                    val stage =
                        localBucket.details?.stage?.run {
                            val name = this.name
                            val icons =
                                this.icons.map {
                                    DfgIconState(
                                        name = it?.iconName,
                                        isVisible = it?.isVisible,
                                        isHighlighted = it?.isHighlighted,
                                        isActive = it?.isActive,
                                    )
                                }
                            val progress = this.progress?.value
                            DfgStage(
                                name = name,
                                icons = icons,
                                progress = progress,
                            )
                        }
                    DfgConfigEntry(
                        gameId = gameId,
                        status = status,
                        stage = stage,
                        winnersDetails = winnersDetails,
                    )
                }
        } else {
            dfgConfigurations = emptyList()
        }
    }

    suspend fun initialiseLobbyData() {
        // Loads only once. A null result leaves the property unset, so the next call tries again.
        if (::lobbyDisplayData.isInitialized) return
        lobbyDisplayData = lobbyDisplayDataApi.loadLocalConfig() ?: return
    }

    suspend fun initialiseRemoteDfgBuckets() {
        // An empty list, whether no call has run yet or a success returned no campaigns, lets the
        // next call fetch again.
        if (remoteDfgBuckets.isNotEmpty()) return
        val apiResult = lobbyDisplayDataApi.fetchDynamicDfgConfiguration().result
        if (apiResult is ApiSuccess) {
            remoteDfgBuckets =
                apiResult.data.toCampaigns()
        }
    }

    suspend fun initialiseSlideBannerBuckets() {
        if (slideBannerBuckets.isNotEmpty()) return
        val apiResult = lobbyDisplayDataApi.fetchLobbyConfiguration().result
        if (apiResult is ApiSuccess) {
            val localSlideBannerBuckets =
                apiResult.data.first { it.key == "slideBanner" }
            slideBannerBuckets =
                localSlideBannerBuckets.configurations.map {
                    Bucket(
                        it.breakpoint,
                        it.smallHeight,
                        it.tallHeight,
                        it.wideHeight,
                        it.columns,
                    )
                }
        }
    }
}
