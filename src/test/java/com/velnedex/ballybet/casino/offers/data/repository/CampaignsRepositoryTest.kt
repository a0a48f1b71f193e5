/*
 * Runs the campaign use case end to end against a MockWebServer: a queued message-board response
 * passes through the repository, CampaignMapper and CampaignsMappingHelper into a CampaignEntity,
 * and the tests check the request path and how the messages split into offers and promotions. The
 * campaigns helper builds the whole chain fresh on each call, on an sdk bound to the test server.
 * Each test must therefore enqueue its response before calling it. In the first test, the message
 * whose body legacyType is "offer" becomes the single offer, and the "promotion" message becomes
 * the single promotion entry.
 */
package com.velnedex.ballybet.casino.offers.data.repository

import app.contracts.StringProvider
import app.offers.model.CampaignEntity
import app.lobby.support.BucketSelector
import app.lobby.support.SdkHolder
import app.messageboard.MessageBoardRepository
import casino.recommendations.SdkFlowProvider
import com.google.gson.Gson
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import com.velnedex.ballybet.casino.offers.domain.usecase.GetCampaignsUseCase
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.velnedex.ballybet.casino.shared.helper.CampaignsMappingHelper
import config.CampaignConfigurationApi
import config2.RemoteConfigSourceImpl
import content.url.ContentUrlBuilder
import kotlinx.coroutines.runBlocking
import offers.mapping.CampaignMapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localSdk

/** The member's offers and promotions come from the (local) message board, as the lobby and promotions show them. */
@RunWith(RobolectricTestRunner::class)
class CampaignsRepositoryTest {
    /**
     * With no dispatcher set, the server answers requests from its queue in order, one queued
     * response per request.
     */
    private val server = MockWebServer()

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own server,
     * which is shut down here.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `offers and promotions load from the message board, the offer's headers apart from its page`() = runBlocking {
        // The first message has only legacyType in its body. The second also carries the
        // promotion's display title, content path, image source and display priority.
        server.enqueue(
            MockResponse().setBody(
                """{"_embedded":{"messages":[
                    {"originType":"campaign","originName":"Spring Spins","messageKey":"k1","messageType":"tile","messageBody":{"legacyType":"offer"}},
                    {"originType":"campaign","originName":"Promo","messageKey":"k2","messageType":"tile",
                     "messageBody":{"legacyType":"promotion","displayTitle":"Free Spins","contentPath":"free_spins","imageSource":"img","displayPriority":3}}
                ]}}"""
            )
        )
        val campaigns = campaigns()

        // The message board is read with the SITE message type, and takeRequest returns the first
        // request the server recorded.
        assertEquals("/api/messageboard/messages?messageTypes=SITE", server.takeRequest().path)
        val offer = campaigns.offers.offerEntityList!!.single()
        // The offer url starts with the server base, then the origin type, the origin name as a
        // slug ("Spring Spins" becomes "spring-spins"), the message key and the message type. A
        // data query follows, and its value is not checked. The url itself is the assertion
        // message.
        assertTrue(offer.url, offer.url.startsWith(server.url("/api/content/offer/campaign/spring-spins/k1/tile/index.html?data=").toString()))
        // The headers are exactly the string given by the StringProvider to the helper and are
        // kept apart from the url.
        assertEquals("X-Casino-Site: ballybet", offer.headers)
        val promotion = campaigns.promotions.categories!!.single().promotions!!.single()
        assertEquals(listOf("Free Spins", "free_spins"), listOf(promotion.title, promotion.path))
        // The image url puts content path "free_spins" and image source "img" under the promotions
        // content path, followed by a fixed banner suffix.
        assertEquals(server.url("/api/content/promotions/free_spins/img/banner/scale-s2/banner-r30-w0.jpg").toString(), promotion.image)
        assertEquals(3, promotion.displayPriority)
    }

    @Test
    fun `a message with no origin type still lists the member's offers`() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"_embedded":{"messages":[{"originName":"Spring Spins","messageKey":"k1","messageType":"tile","messageBody":{"legacyType":"offer"}}]}}"""
            )
        )
        // A message without originType is still mapped to exactly one offer.
        assertEquals(1, campaigns().offers.offerEntityList!!.size)
    }

    /**
     * Builds the sdk, the mapper helper, the repository and the use case for each call, then asks
     * for offers and promotions together.
     */
    private suspend fun campaigns(): CampaignEntity {
        val sdk = localSdk(server)
        val imageMapper = ImageMapper(sdk)
        val helper = CampaignsMappingHelper(
            ContentUrlBuilder(sdk, SdkFlowProvider(sdk), Gson(), imageMapper),
            StringProvider { "X-Casino-Site: ballybet" }, CampaignConfigurationApi(), Gson(),
        )
        return GetCampaignsUseCase(
            CampaignsRepository(MessageBoardRepository(sdk), CampaignMapper(helper), BucketSelector, RemoteConfigSourceImpl(SdkHolder(sdk), sdk), sdk)
        ).getCampaigns(CampaignType.OFFERS_AND_PROMOS)
    }
}
