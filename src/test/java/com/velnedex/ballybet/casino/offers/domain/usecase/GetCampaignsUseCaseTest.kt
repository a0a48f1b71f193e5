/*
 * Tests GetCampaignsUseCase against a hand-written CampaignRepository, and the mergeCategories
 * extension on PromotionsResponseEntity. The fake repository hands out queued results one per
 * call, so the order of getCampaigns calls decides which result each call sees. Data-class
 * equality lets whole entities be compared at once.
 */
package com.velnedex.ballybet.casino.offers.domain.usecase

import api.ApiResult
import app.offers.model.CampaignEntity
import app.offers.model.OffersEntity
import app.offers.model.OffersEntityList
import app.offers.model.OffersSize
import campaignsource.CampaignRepository
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promotion.ImageScale
import promotion.PromotionCategoryEntity
import promotion.PromotionEntity
import promotion.PromotionsResponseEntity
import promotion.mergeCategories

/** Offers and promotions: a failed or empty campaign load gives an empty page, and two promotion lists merge under the first's category. */
@RunWith(RobolectricTestRunner::class)
class GetCampaignsUseCaseTest {
    /**
     * The use case gives this value when the load fails or returns no data: an offers list built
     * without arguments and an empty category list.
     */
    private val empty = CampaignEntity(OffersEntityList(), PromotionsResponseEntity(emptyList()))

    /**
     * Promotions differ only by title, and the path is the title with a leading slash, so "spin"
     * gives "/spin".
     */
    private fun promotion(title: String) = PromotionEntity(title, "/$title", "", "", emptyList(), ImageScale(100), null)

    /**
     * Makes a response with exactly one category of type grid, holding one promotion per title
     * given, in order.
     */
    private fun category(title: String, vararg promotions: String) =
        PromotionsResponseEntity(listOf(PromotionCategoryEntity(title, "grid", promotions.map(::promotion), 2)))

    @Test
    fun `campaigns pass through, and a failure or no data gives empty offers and promotions`() = runBlocking {
        val loaded = CampaignEntity(OffersEntityList(listOf(OffersEntity("u", "h", OffersSize(1, 1), "o", "t", "k"))), category("Offers", "spin"))
        // Results are taken in order: a success with data, a failure, then a success carrying
        // null. A fourth call would make removeFirst throw on the empty deque.
        val results = ArrayDeque(listOf<Any?>(ApiResult.Success(loaded), ApiResult.Failure(IllegalStateException("down")), ApiResult.Success(null)))
        val useCase = GetCampaignsUseCase(object : CampaignRepository {
            override suspend fun getCampaignData(campaignType: CampaignType): Any? = results.removeFirst()
        })

        assertEquals(loaded, useCase.getCampaigns(CampaignType.OFFERS))
        // The failure and the null success both give the same empty entity.
        assertEquals(empty, useCase.getCampaigns(CampaignType.OFFERS))
        assertEquals(empty, useCase.getCampaigns(CampaignType.OFFERS))
    }

    @Test
    fun `merged promotions keep the first category's title, this side's promotions first`() {
        // The merge keeps the receiver's title "Campaigns" and appends "c" after "a" and "b". The
        // other side's title "Legacy" is dropped.
        assertEquals(category("Campaigns", "a", "b", "c"), category("Campaigns", "a", "b").mergeCategories(category("Legacy", "c")))
        // When the receiver's categories are null, the result equals the other response.
        assertEquals(category("Legacy", "c"), PromotionsResponseEntity(null).mergeCategories(category("Legacy", "c")))
        // When both sides are null, the result is an empty list, not null.
        assertEquals(PromotionsResponseEntity(emptyList()), PromotionsResponseEntity(null).mergeCategories(PromotionsResponseEntity(null)))
    }
}
