/*
 * Builds PromotionViewModel over real use cases and repositories, on an sdk bound to a
 * MockWebServer, with or without a member session. The dispatcher serves the promotions page json
 * and the SITE message board, and answers 404 for any other path. The view model starts loading on
 * its own once built. loaded() polls its state until it leaves Loading. The tests then check how
 * the page's promotions are combined with the member's campaign promotions and offers, and how
 * many requests were made.
 */
package com.velnedex.ballybet.casino.promotions.presentation.viewmodel

import android.os.Looper
import app.contracts.StringProvider
import app.features.AppFeatureConfig
import app.lobby.support.BucketSelector
import app.lobby.support.SdkHolder
import app.messageboard.MessageBoardRepository
import app.modules.ModuleConfigRegistry
import app.session3.SessionData
import casino.recommendations.SdkFlowProvider
import com.google.gson.Gson
import com.velnedex.ballybet.casino.offers.data.repository.CampaignsRepository
import com.velnedex.ballybet.casino.offers.domain.usecase.GetCampaignsUseCase
import com.velnedex.ballybet.casino.promotions.domain.usecase.GetPromotionsUseCaseImpl
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.velnedex.ballybet.casino.shared.helper.CampaignsMappingHelper
import config.CampaignConfigurationApi
import config2.RemoteConfigSourceImpl
import content.url.ContentUrlBuilder
import core.features.FeatureConfig
import login.LoggedInUseCase
import offers.mapping.CampaignMapper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promo.offer.PromoOfferRemover
import promotion.PromotionsPageRepository
import sdk.localSdk
import tracking3.SharedSdkEventTracker
import uimodel.PromoState

/** The promotions screen's list: the promotions page from the (local) casino server, with the member's campaign promotions and offers once signed in. */
@RunWith(RobolectricTestRunner::class)
class PromotionViewModelTest {
    /**
     * The dispatcher answers by exact path including the query, so the message board is served
     * only with messageTypes=SITE.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/config/promotions/v2/promotions-page.json" -> MockResponse().setBody(
                    """{"categories":[{"title":"All","type":"grid","columns":2,"promotions":[
                        {"title":"Welcome Bonus","path":"welcome","image":"w.jpg","url":"promotions/welcome","devices":["android"],"size":{"height":200}}]}]}"""
                )
                "/api/messageboard/messages?messageTypes=SITE" -> MockResponse().setBody(
                    """{"_embedded":{"messages":[
                        {"originType":"campaign","originName":"Spring Spins","messageKey":"k1","messageType":"tile","messageBody":{"legacyType":"offer"}},
                        {"originType":"campaign","originName":"Promo","messageKey":"k2","messageType":"tile",
                         "messageBody":{"legacyType":"promotion","displayTitle":"Free Spins","contentPath":"free_spins","imageSource":"img","displayPriority":3}}
                    ]}}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * A null member means a signed-out session. The registry holds only the app feature config,
     * with its defaults.
     */
    private fun viewModel(member: SessionData?): PromotionViewModel {
        val sdk = localSdk(server, ModuleConfigRegistry(listOf(FeatureConfig("app", AppFeatureConfig.defaults))), member)
        val imageMapper = ImageMapper(sdk)
        val helper = CampaignsMappingHelper(
            ContentUrlBuilder(sdk, SdkFlowProvider(sdk), Gson(), imageMapper), StringProvider { "" }, CampaignConfigurationApi(), Gson(),
        )
        val campaigns = GetCampaignsUseCase(
            CampaignsRepository(MessageBoardRepository(sdk), CampaignMapper(helper), BucketSelector, RemoteConfigSourceImpl(SdkHolder(sdk), sdk), sdk)
        )
        // Each call makes a new view model, and its load starts without further calls.
        return PromotionViewModel(
            GetPromotionsUseCaseImpl(PromotionsPageRepository(sdk)), LoggedInUseCase(sdk), campaigns, sdk, SharedSdkEventTracker(sdk), PromoOfferRemover(),
        )
    }

    /**
     * Alternates running the main looper with 10 ms sleeps for up to ten seconds. A state still
     * Loading at the deadline fails the cast.
     */
    private fun PromotionViewModel.loaded(): PromoState.LoadedPromoState {
        val end = System.currentTimeMillis() + 10_000
        while (uiState.value is PromoState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return uiState.value as PromoState.LoadedPromoState
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `signed out, the list is the promotions page's, with no offers`() {
        val state = viewModel(member = null).loaded()

        assertEquals(listOf("Welcome Bonus"), state.categories.categories!!.single().promotions!!.map { it.title })
        // Signed out, the offers list is null or empty.
        assertTrue(state.offersList.offerEntityList.isNullOrEmpty())
        // Only the promotions page is requested, and the message board is never called.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun `signed in, the member's campaign promotions come first, then the page's, with the member's offers`() {
        val state = viewModel(SessionData("m1", 10.0, 0.0, "", false, "member", 1)).loaded()

        // The campaign promotion "Free Spins" comes before the page's "Welcome Bonus", and both
        // sit in one merged category.
        assertEquals(listOf("Free Spins", "Welcome Bonus"), state.categories.categories!!.single().promotions!!.map { it.title })
        // Exactly one offer comes from the message whose legacyType is "offer".
        assertEquals(1, state.offersList.offerEntityList!!.size)
    }
}
