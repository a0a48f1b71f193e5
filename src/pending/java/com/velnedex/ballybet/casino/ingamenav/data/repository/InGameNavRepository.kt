/*
 * Supplies in-game navigation categories and sections, reading either the local cache or the
 * section fetch source depending on a lobby personalisation flag that is read once. Categories are
 * kept only when tagged "native-*" and not in the exception list, then mapped to entities. A
 * section request first refreshes the DFG buckets from remote config. It then combines the local
 * display config, the selected buckets and any personalised suggestions into an ExtraWrapper,
 * which the section mapper applies to the raw sections.
 */
package com.velnedex.ballybet.casino.ingamenav.data.repository

import app.lobby.support.BucketSelector
import cache.CacheApi
import config.ExceptionCategoryList
import conversion.CategoryCacheMapper
import app.offers.mapper.CampaignMapper
import lobby.buckets.Bucket
import lobby.buckets.ExtraWrapper
import section.model.InGameNavCategoryEntity
import kotlinx.coroutines.runBlocking
import config2.RemoteConfigSource
import mapping.InGameNavCategoryMapper
import api.ApiSuccess
import casino2.FetchSource
import api.ApiResult
import sdk.SharedSdk
import sections.toCache
import source.InGameNavDataSource
import casino.lobby.sections.CasinoSectionMapper

class InGameNavRepository(
    private val cacheApi: CacheApi,
    private val sectionRepository: FetchSource,
    private val lobbyDisplayDataApi: RemoteConfigSource,
    private val sharedSdk: SharedSdk,
    private val bucketUtil: BucketSelector,
    private val inGameNavSectionsMapper: CasinoSectionMapper,
    private val exceptionCategoryList: ExceptionCategoryList,
) : InGameNavDataSource {

    /**
     * Loaded once on first use, and runBlocking blocks the calling thread, including when
     * getSection first reads it from a coroutine.
     */
    private val lobbyDisplayData by lazy {
        runBlocking {
            lobbyDisplayDataApi.loadLocalConfig()
        }
    }

    private val exceptionList by lazy {
        exceptionCategoryList.invoke()
    }

    /**
     * Only getSection reads this, and it always calls initialiseRemoteDfgBuckets first, which
     * leaves the field set.
     */
    private lateinit var dfgBuckets: ArrayList<Bucket>

    /**
     * Read once per instance, so a later change to the feature toggle is not seen by this
     * repository.
     */
    private val lobbyPersonalisationEnabled by lazy {
        sharedSdk.features.isLobbyPersonalisationEnabled()
    }

    override suspend fun getCategories(): ApiResult<List<InGameNavCategoryEntity>> {
        return if (lobbyPersonalisationEnabled) {
            getCategoriesForLobbyPersonalisation()
        } else {
            // Keep only categories tagged for native clients that are not excluded
            val list = cacheApi.categoryCaches()
                ?.filter { it.tags?.contains("native-*") == true && it.id !in exceptionList }
                ?.map { InGameNavCategoryMapper.map(it) }
                ?.toList()
                .orEmpty()

            ApiResult.Success(list)
        }
    }

    override suspend fun getSection(key: String): ApiResult<*> {
        initialiseRemoteDfgBuckets()
        // The setting's value is cast directly, so a value that is not a Boolean throws here
        // before any section is read.
        val shouldCheckPersonalisation = sharedSdk.settings.personalisation().value as Boolean
        val suggestedGames =
            if (shouldCheckPersonalisation) {
                cacheApi.personalisedSuggestions()
            } else {
                emptyList()
            }
        val bucketLogic: ExtraWrapper? = ExtraWrapper(
            imageBuckets = lobbyDisplayData.imageBuckets,
            bucket = bucketUtil.selectBucket(lobbyDisplayData.buckets, sharedSdk.repository),
            // selectBucket throws on an empty list; no DFG buckets gives the default bucket.
            dfgBucket = if (dfgBuckets.isEmpty()) Bucket() else bucketUtil.selectBucket(dfgBuckets, sharedSdk.repository),
            suggestedGames = suggestedGames
        )
        // The personalised path converts each fetched item to its cache form, so both paths feed
        // the same mapper.
        val mapAsync = if (!lobbyPersonalisationEnabled) {
            cacheApi.getSectionCache(key)
        } else {
            sectionRepository.fetchByName(key)?.map { it.toCache() }?.toTypedArray()
        }

        // A null from either source becomes an error result built by the mapper rather than a
        // thrown exception.
        return if (mapAsync != null) {
            val mapSections = inGameNavSectionsMapper.mapSections(mapAsync, bucketLogic)
            mapSections
        } else {
            val createError = inGameNavSectionsMapper.createError(Throwable("Cache reading error"))
            createError
        }
    }

    private suspend fun getCategoriesForLobbyPersonalisation(): ApiResult<List<InGameNavCategoryEntity>> {
        val currentSection = sectionRepository.fetchCurrent().body

        // Any body that is not ApiSuccess gives an empty success, so callers cannot tell a failed
        // fetch from having no categories.
        return if (currentSection is ApiSuccess) {
            val categories = currentSection.data.filter { category ->
                category.tags?.contains("native-*") == true && category.id !in exceptionList
            }.map { cat ->
                CategoryCacheMapper.map(cat)
            }
            // Mapping goes through the cache form first, so entities come out of the same
            // InGameNavCategoryMapper as on the cache path.
            val list = categories.map { InGameNavCategoryMapper.map(it) }.toList()

            ApiResult.Success(list)
        } else ApiResult.Success(emptyList())
    }

    private suspend fun initialiseRemoteDfgBuckets() {
        val remoteDfgBuckets = lobbyDisplayDataApi.fetchDynamicDfgConfiguration().body
        if (remoteDfgBuckets is ApiSuccess) {
            // Assigned only when the remote fetch succeeds; otherwise the buckets from an earlier
            // call stay in use, or an empty list when no call has succeeded yet.
            dfgBuckets =
                CampaignMapper.toCampaigns(remoteDfgBuckets.data)
        } else if (!::dfgBuckets.isInitialized) {
            dfgBuckets = ArrayList()
        }
    }
}
