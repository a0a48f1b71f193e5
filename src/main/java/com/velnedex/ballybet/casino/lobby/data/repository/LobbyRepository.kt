/*
 * Supplies the casino lobby's suggested games, category list, last-played bar settings and named
 * sections, choosing between cached copies and network fetches. getSection is the main path. It
 * first loads the lobby display data, the remote video, DFG and slide-banner buckets, and the DFG
 * configuration. It then combines suggested games, legacy promotions and campaign offers into one
 * ExtraWrapper and maps the section data with it. The cache's section state decides whether a
 * section is read from the cache or fetched, and whether a fetched section is written back.
 * videoBuckets is kept between calls and is filled only after a banner fetch succeeds.
 */
package com.velnedex.ballybet.casino.lobby.data.repository

import api.ApiResult
import com.velnedex.ballybet.casino.lobby.data.model.LastPlayedGameBarState
import api.mapResult
import promotion.PromotionRepository
import promotion.PromotionEntity
import dfgnetwork.DfgNetworkApi
import com.velnedex.ballybet.casino.lobby.data.model.Category
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import com.velnedex.ballybet.casino.shared.data.cache.SectionCacheState
import com.velnedex.ballybet.casino.shared.data.repository.AbstractCasinoRepository
import api.ApiSuccess
import sdk.SharedSdk
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import config2.RemoteConfigSource
import app.offers.model.OffersEntityList
import campaignsource.CampaignRepository
import com.velnedex.ballybet.casino.lobby.data.mapper.CategoryMapper
import mapping.SectionsMapper
import mapping.gameToCache
import mapping.sectionToCache
import lobby.buckets.Bucket
import lobby.buckets.ExtraWrapper
import jackpot.JackpotExtrasProvider
import casino2.LobbyNetworkApi
import app.bingo.PersonalisedSectionNameProvider
import app.lobby.support.BucketSelector
import X6.CacheApi
import X6.InitHandler
import dfg.DfgMapper

/**
 * Three dependencies are passed only to AbstractCasinoRepository. Members used below but not
 * declared here, such as lobbyDisplayDataApi, lobbyDisplayData, remoteDfgBuckets and
 * dfgConfigurations, come through that parent.
 */
class LobbyRepository(
    dfgNetworkApi: DfgNetworkApi,
    dfgMapper: DfgMapper,
    private val lobbyNetworkApi: LobbyNetworkApi,
    private val categoryMapper: CategoryMapper,
    private val sectionsMapper: SectionsMapper,
    lobbyDisplayDataApi: RemoteConfigSource,
    private val sharedSdk: SharedSdk,
    private val bucketUtil: BucketSelector,
    private val cacheApi: CacheApi,
    private val promotionRepository: PromotionRepository,
    private val campaignRepository: CampaignRepository,
    private val initHandler: InitHandler,
    private val jackpotExtrasProvider: JackpotExtrasProvider,
    private val sectionsRepository: SectionsRepository,
    private val personalisedSectionNameProvider: PersonalisedSectionNameProvider,
) : AbstractCasinoRepository(
    dfgNetworkApi,
    lobbyDisplayDataApi,
    dfgMapper,
), LobbyDataSource {
    /**
     * Stays uninitialised until a banner fetch succeeds, so each getSection call retries the
     * fetch. Reading it before then throws, which is why getSection checks isInitialized first.
     */
    private lateinit var videoBuckets: List<Bucket>

    /**
     * Only logged-in users can reach the network here. Anonymous users get whatever the cache
     * holds, possibly nothing. getSection calls this only for anonymous users, so that path always
     * reads the cache.
     */
    override suspend fun getSuggestedGames(): List<CasinoGameCache> {
        return if (sharedSdk.session.isLoggedIn()) {
            fetchSuggestedGames()
        } else {
            cacheApi.getCasinoGames()
        }
    }

    /**
     * Any non-success result returns a default LastPlayedGameBarState. On success, each field is
     * copied across from the remote data.
     */
    override suspend fun getRemoteLastPlayedGameBar(): LastPlayedGameBarState {
        val result = lobbyDisplayDataApi.fetchLastPlayedGameBar().result
        return if (result is ApiSuccess) {
            result.data.let {
                LastPlayedGameBarState(
                    hideAnonymous = it.hideAnonymous,
                    hideAnonymousInLobby = it.hideAnonymousInLobby,
                    lastPlayedDuplicates = it.lastPlayedDuplicates,
                    bannerIds = it.bannerIds,
                    hideLoggedIn = it.hideLoggedIn,
                    isEnabled = it.isEnabled,
                    isEnabledForLoggedUser = it.isEnabledForLoggedUser,
                    lastPlayedRemove = it.lastPlayedRemove,
                    lbaCategoryId = it.lbaCategoryId,
                )
            }
        } else {
            LastPlayedGameBarState()
        }
    }

    private suspend fun fetchSuggestedGames(): List<CasinoGameCache> {
        // The flag is read once from the flow's current value, so a change during this call is not
        // seen.
        val suggestedEnabled = sharedSdk.flags.flow().value
        val suggestedGames = cacheApi.getCasinoGames()

        // The checks run in order: a disabled flag returns nothing even if games are cached. For
        // example, with the flag on and 12 cached games, those 12 are returned and no request is
        // made.
        return when {
            !suggestedEnabled -> emptyList()
            suggestedGames.isNotEmpty() -> suggestedGames
            else -> {
                // The session's setting picks the dynamic endpoint over the fixed one.
                val response = sharedSdk.session.useDynamicSuggestions().let { dynamicSuggestionsEnabled ->
                    if (!dynamicSuggestionsEnabled) {
                        lobbyNetworkApi.fetchSuggestedGames()
                    } else {
                        lobbyNetworkApi.fetchDynamicSuggestedGames()
                    }
                }
                // A null response or a failed result gives an empty list, and nothing is written
                // to the cache.
                val result = response?.result
                if (result is ApiSuccess) {
                    // Each game is converted with gameToCache(null) and the list is stored, so the
                    // next call returns it from the cache.
                    result.data.orEmpty().map { it.gameToCache(null) }
                        .also { cacheApi.putCasinoGames(it.toTypedArray()) }
                } else {
                    emptyList()
                }
            }
        }
    }

    override suspend fun getCategoryList(): List<Category> {
        // The mapper gets the whole fetch response, even a null or failed one. initHandler is told
        // about categories only on success, and never on the cached path.
        return if (!cacheApi.hasCategories()) {
            sectionsRepository.fetchCurrent().also {
                val result = it?.result
                if (result is ApiSuccess) {
                    initHandler.onCategoriesLoaded(result.data)
                }
            }.let {
                categoryMapper.fromResponse(it, null)
            }
        } else {
            cacheApi.getCategories().let { categoryMapper.fromCache(it, null) }
        }
    }

    override suspend fun getSection(sectionName: String): List<LobbyItemsGroup> {

        // These steps run in this order on every call, before any bucket or configuration is read.
        // initialiseRemoteVideoBuckets returns early once its data is loaded.
        initialiseLobbyData()
        initialiseRemoteBuckets()
        initialiseDfgConfiguration()
        // A banner or DFG configuration that failed to load gives no sections, as a failed
        // category does; both are fetched again on the next call.
        if (!::videoBuckets.isInitialized || remoteDfgBuckets.isEmpty()) return emptyList()

        // Logged-in users get no suggested games in sections
        val suggestedGames = when {
            sharedSdk.session.isLoggedIn() -> emptyList()
            else -> getSuggestedGames()
        }

        // Promotions and offers are loaded concurrently by getOffersAndPromos.
        val (promotions, offers) = getOffersAndPromos()

        // Each bucket list is resolved against the same device info. Offers from every campaign
        // type are flattened into one list, and a missing offerEntityList counts as empty.
        val mergedData = ExtraWrapper(
            imageBuckets = lobbyDisplayData.imageBuckets,
            bucket = bucketUtil.selectBucket(
                configurationList = lobbyDisplayData.buckets,
                deviceInfo = sharedSdk.deviceInfo,
            ),
            largeBannerBucket = bucketUtil.selectBucket(
                configurationList = lobbyDisplayData.largeBannerBuckets,
                deviceInfo = sharedSdk.deviceInfo,
            ),
            dfgBucket = bucketUtil.selectBucket(
                configurationList = remoteDfgBuckets,
                deviceInfo = sharedSdk.deviceInfo,
            ),
            slideBannerBucket = bucketUtil.selectBucket(
                configurationList = slideBannerBuckets,
                deviceInfo = sharedSdk.deviceInfo,
            ),
            videoBuckets = videoBuckets,
            dfgConfiguration = dfgConfigurations,
            suggestedGames = suggestedGames,
            promotions = promotions,
            offers = offers.flatMap { (_, campaign) -> campaign.offerEntityList.orEmpty() },
            jackpotExtras = jackpotExtrasProvider.extras,
            locale = sharedSdk.session.locale(),
            becauseYouPlayedX = personalisedSectionNameProvider.gameName,
        )

        // EMPTY fetches and notifies initHandler but stores nothing itself. INITIALISED serves the
        // cached section or fetches and stores it. BUILDING only fetches and maps.
        return when (cacheApi.getSectionState()) {
            SectionCacheState.EMPTY -> {
                sectionsRepository.fetchByName(sectionName)
                    .also { initHandler.onSectionLoaded(sectionName, it) }
                    .let { sectionsMapper.map(it, mergedData) }
            }

            SectionCacheState.INITIALISED -> {
                if (cacheApi.hasSection(sectionName)) {
                    sectionsMapper.mapCached(
                        data = cacheApi.getSection(sectionName),
                        extras = mergedData,
                    )
                } else {
                    sectionsRepository.fetchByName(
                        name = sectionName
                    )
                        .also {
                            // A null fetch result is not cached, so the next call for this name
                            // fetches again.
                            if (it != null) {
                                cacheApi.putSection(
                                    sectionName = sectionName,
                                    data = it.map { gameSection -> gameSection.sectionToCache() }
                                        .toTypedArray()
                                )
                            }
                        }.let {
                            sectionsMapper.map(it, mergedData)
                        }
                }
            }

            // No cache write and no initHandler call happen while the cache is building.
            SectionCacheState.BUILDING -> {
                sectionsRepository.fetchByName(sectionName).let {
                    sectionsMapper.map(it, mergedData)
                }
            }
        }
    }

    // Loads legacy promotions and campaign offers in parallel
    private suspend fun getOffersAndPromos() = coroutineScope {
        // coroutineScope waits for every child. If one child fails, the other children are
        // cancelled.
        val promotions = async { getLegacyPromotionList() }
        // One async runs per CampaignType value. A failed campaign yields null and is dropped by
        // filterNotNull.
        val offers = CampaignType.values().map { campaignType -> async { getCampaignEntity(campaignType) } }
        promotions.await() to offers.awaitAll().filterNotNull()
    }

    /**
     * The result is cast to ApiResult<OffersEntityList> before mapping. Failure maps to null, and
     * success pairs the campaign type with its data.
     */
    private suspend fun getCampaignEntity(campaignType: CampaignType) =
        mapResult(
            @Suppress("UNCHECKED_CAST") (campaignRepository.getCampaignData(campaignType) as ApiResult<OffersEntityList>),
            { null },
            { campaign -> campaignType to campaign }
        )

    /**
     * Video buckets load first, then DFG buckets, then slide-banner buckets. getSection checks
     * videoBuckets and remoteDfgBuckets afterwards.
     */
    private suspend fun initialiseRemoteBuckets() {
        initialiseRemoteVideoBuckets()
        initialiseRemoteDfgBuckets()
        initialiseSlideBannerBuckets()
    }

    private suspend fun initialiseRemoteVideoBuckets() {
        // After one successful load, the banner configuration is never fetched again by this
        // instance.
        if (::videoBuckets.isInitialized) return
        val result = lobbyDisplayDataApi.fetchBannerConfiguration().result
        if (result is ApiSuccess) {
            // Each configuration becomes a Bucket carrying its banner's tileType. For example,
            // banners with 3 and 1 configurations give 4 buckets.
            videoBuckets = result.data.flatMap { banner ->
                banner.configurations.map {
                    Bucket(
                        breakpoint = it.breakpoint,
                        videoHeight = it.videoHeight,
                        videoTileType = banner.tileType
                    )
                }
            }
        }
    }

    /**
     * Only the first category's promotions are used, with null entries removed. A failure or any
     * missing level gives an empty list.
     */
    private suspend fun getLegacyPromotionList(): List<PromotionEntity> =
        when (val result = promotionRepository.fetchPromotions()) {
            is ApiResult.Failure -> emptyList()
            is ApiResult.Success ->
                result.data?.categories?.firstOrNull()?.promotions?.filterNotNull().orEmpty()
        }
}
