/*
 * Runs the search use case over a real SearchGamesRepository whose sdk is built on a local
 * MockWebServer holding a two-game catalogue. It checks name matching, the image URL built from a
 * pattern, the visibility flag and an empty result. All three queries go through the same use
 * case. The test also checks that the server saw exactly one request, for the android platform.
 */
package com.velnedex.ballybet.casino.search.data.repository

import app.lobby.support.BucketSelector
import app.lobby.support.SdkHolder
import app.lobby.support.VisibilityChecker
import app.sdk.SharedSdkHolder
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.search.data.api.SearchApi
import com.velnedex.ballybet.casino.search.data.cache.SearchCacheHandler
import com.velnedex.ballybet.casino.search.domain.usecase.SearchGamesUseCase
import com.velnedex.ballybet.casino.shared.data.cache.LobbyCacheApi
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import config2.RemoteConfigSourceImpl
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localSdk

/** Search finds games in the search catalogue from the (local) casino server, sized by the bundled lobby buckets. */
@RunWith(RobolectricTestRunner::class)
class SearchGamesRepositoryTest {
    /**
     * Only the sdk from localSdk(server) is given this server, and its single queued response is
     * the whole search catalogue.
     */
    private val server = MockWebServer()

    /**
     * Shutting the server down after each test frees its port and thread.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `search finds a game by name and nothing for an unknown name`() = runBlocking {
        // One response is queued to match the one request expected. Starburst has an image pattern
        // with three %s slots. Gonzo's Quest has no pattern and is marked loggedInOnly.
        server.enqueue(
            MockResponse().setBody(
                """[{"categories":["slots"],"name":"starburst","title":"Starburst","imgUrlPattern":"api/content/i/starburst_s%s_r%s_w%s.jpg"},
                   {"categories":["slots"],"name":"gonzos-quest","title":"Gonzo's Quest","loggedInOnly":true}]"""
            )
        )
        val sdk = localSdk(server)
        // Every collaborator of the repository is built over the same sdk.
        val search = SearchGamesUseCase(
            SearchGamesRepository(
                LobbyCacheApi(), ImageMapper(sdk), sdk, BucketSelector, VisibilityChecker(sdk),
                RemoteConfigSourceImpl(SdkHolder(sdk), sdk), SearchCacheHandler(SharedSdkHolder(sdk), SearchApi(sdk), sdk),
            )
        )

        // The cast is unchecked because of erasure, so a wrong element type would only fail when
        // an element is read as a Game.
        @Suppress("UNCHECKED_CAST")
        val found = search("Starburst") as List<CasinoGameItem.Game>
        // "Starburst" matches only the first entry, and the result carries the catalogue's name
        // field, not its title.
        assertEquals(listOf("starburst"), found.map { it.name })
        // The three %s slots are filled with 2, 10 and 0, so starburst_s%s_r%s_w%s becomes
        // starburst_s2_r10_w0. The relative path is then resolved against the server's base URL.
        assertEquals(server.url("/api/content/i/starburst_s2_r10_w0.jpg").toString(), found[0].imageUrl)
        // "Gonzo" matches only Gonzo's Quest, and its loggedInOnly entry yields a game whose
        // flagVisible is false.
        assertEquals(false, (search("Gonzo") as List<CasinoGameItem.Game>).single().flagVisible)
        // A query matching no title gives an empty list, not an error.
        assertTrue(search("Book of Nothing").isEmpty())

        // The catalogue is fetched once, for this device's platform, and kept for the later queries.
        assertEquals(1, server.requestCount)
        // takeRequest returns the first recorded request. Its locale parameter is present but its
        // value is not checked.
        assertTrue(server.takeRequest().path!!.startsWith("/api/gm/search/platforms/android?locale="))
    }
}
