/*
 * Looks up casino games for a search query and returns the enabled ones, one per game id, as a
 * success result. The lobby display config is loaded on the first call and kept in gameData, and
 * its image buckets and selected grid and banner buckets drive the image URLs. A cache flag
 * chooses the source. When it is on, the search cache is refreshed and the in-memory search items
 * are filtered by name or title. When it is off, the cache API's games for the query are used.
 */
package com.velnedex.ballybet.casino.search.data.repository

import api.ApiResult
import X6.CacheApi
import app.remote.loader.SuspendStringLoader
import app.lobby.support.BucketSelector
import app.lobby.support.VisibilityChecker
import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.search.data.cache.SearchCacheHandler
import com.velnedex.ballybet.casino.search.data.model.SearchResultItem
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import config2.RemoteConfigSource
import sdk.SharedSdk
import lobby.buckets.ExtraWrapper
import lobby.buckets.LobbyDisplayData
import gamemapper.CasinoGameMapper

internal class SearchGamesRepository(
    private val cacheApi: CacheApi,
    private val imageMapper: ImageMapper,
    private val sharedSdk: SharedSdk,
    private val bucketUtil: BucketSelector,
    private val visibilityUtil: VisibilityChecker,
    private val lobbyDisplayDataApi: RemoteConfigSource,
    private val searchCacheHandler: SearchCacheHandler,
) : SuspendStringLoader {
    /**
     * This stays null until loadLocalConfig returns a value, so a null result is tried again on
     * the next call.
     */
    private var gameData: LobbyDisplayData? = null

    override suspend fun load(key: String): ApiResult<List<CasinoGameItem.Game>> {
        val query = key
        // A null config ends the call with a NullPointerException, and gameData is still null
        // afterwards.
        val config = (gameData ?: lobbyDisplayDataApi.loadLocalConfig().also {
            gameData = it
        })!!
        // Both buckets are picked for the SDK's current breakpoint, so image sizes follow the
        // screen width.
        val data = ExtraWrapper(
            imageBuckets = config.imageBuckets,
            bucket = bucketUtil.selectBucket(config.buckets, sharedSdk.breakpointProvider),
            largeBannerBucket = bucketUtil.selectBucket(
                config.largeBannerBuckets,
                sharedSdk.breakpointProvider
            ),
        )
        // The flag is read once, so the refresh below and the choice of source always agree within
        // a call.
        val useDynamic = sharedSdk.cacheFlags.isSearchCacheEnabled()
        if (useDynamic) {
            searchCacheHandler.updateCacheIfNeeded()
        }

        val games = if (useDynamic) {
            // A missing storage entry gives an empty list, so the search returns no games instead
            // of failing.
            val dynamicGames: List<SearchResultItem> =
                sharedSdk.getStorage().get<Array<SearchResultItem>>(
                    "SEARCH_RESULT_ITEM_KEY",
                    CasinoAPIStorageType.MEMORY
                )?.toList().orEmpty()
            // The match is case-sensitive and runs over name and title separately, so an empty query
            // matches every item.
            dynamicGames.filter {
                it.name.orEmpty().contains(query) || it.title.orEmpty().contains(query)
            }.map {
                val title = it.title
                val gameName = it.name
                // Login state is read for each item, so one result list can only mix artwork if
                // the session changes mid-map.
                val isLoginState =
                    imageMapper.gamePlayUseCase.userSession.isLoggedIn.value
                var imageUrl = it.imgUrlPattern
                // Logged-out users get the logged-out artwork when one exists
                if (!isLoginState && it.loggedOutImgUrlPattern != null) {
                    imageUrl = it.loggedOutImgUrlPattern
                }
                CasinoGameItem.Game(
                    title = title,
                    name = gameName,
                    imageUrl = imageMapper.map(
                        imageUrl,
                        ImageMapper.createParams(
                            shouldUseTallImage = false,
                            isHorizontalLayout = false,
                            buckets = data.imageBuckets
                        ),
                        data.bucket
                    ),
                    flagVisible = visibilityUtil.canShowFlag(it.loggedInOnly),
                    // A search item has no promo tag.
                    promoVisible = visibilityUtil.canShowPromo(null),
                )
            }
        } else {
            // A null from the cache is treated as no games.
            cacheApi.getCachedGames(query).orEmpty().map {
                CasinoGameMapper.map(it, data, imageMapper, visibilityUtil, false)
            }
        }
        val items = buildList {
            // Disabled games are dropped before duplicates are removed, and the first enabled game
            // per gameId is kept. For example, [id 1 disabled, id 1 enabled] becomes [id 1
            // enabled].
            games.filter { it.enabled }.distinctBy { it.gameId }.forEach { add(it) }
        }
        // Every path ends in Success; an empty list means nothing matched.
        return ApiResult.Success(items)
    }
}
