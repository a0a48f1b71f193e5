/*
 * Tests SearchCacheHandler fetching the search catalogue from a MockWebServer and keeping it in
 * the sdk's memory storage under SEARCH_RESULT_ITEM_KEY. A second updateCacheIfNeeded call after a
 * successful fetch makes no request. After a failed response, nothing is stored and the next call
 * fetches again. Responses are queued in order, one per request.
 */
package com.velnedex.ballybet.casino.search.data.cache

import app.sdk.SharedSdkHolder
import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import com.velnedex.ballybet.casino.search.data.api.SearchApi
import com.velnedex.ballybet.casino.search.data.model.SearchResultItem
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localSdk

/** The search catalogue comes from the local server and is kept for the cache window; a failed fetch keeps nothing. */
@RunWith(RobolectricTestRunner::class)
class SearchCacheHandlerTest {
    private val server = MockWebServer()
    private val sdk = localSdk(server)
    private val handler = SearchCacheHandler(SharedSdkHolder(sdk), SearchApi(sdk), sdk)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Reads the stored array straight from memory storage, and returns null when nothing was kept.
     */
    private fun catalogue(): Array<SearchResultItem>? = sdk.getStorage().get("SEARCH_RESULT_ITEM_KEY", CasinoAPIStorageType.MEMORY)

    @Test
    fun `the catalogue is fetched once for the platform and locale, then served from the cache`() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"categories":["slots"],"name":"starburst","title":"Starburst"}]"""))

        handler.updateCacheIfNeeded()
        handler.updateCacheIfNeeded()

        // The request names the android platform and the en locale.
        assertEquals("/api/gm/search/platforms/android?locale=en", server.takeRequest().path)
        // The second call was served from the stored catalogue.
        assertEquals(1, server.requestCount)
        assertEquals(listOf("Starburst"), catalogue()!!.map { it.title })
    }

    @Test
    fun `a failed fetch stores nothing and the next search fetches again`() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("""[{"categories":[],"name":"rainbow","title":"Rainbow Riches"}]"""))

        handler.updateCacheIfNeeded()
        // The 500 response leaves nothing in storage.
        assertNull(catalogue())
        handler.updateCacheIfNeeded()

        // Because nothing was cached, the second call makes a second request, which gets the
        // queued success.
        assertEquals(2, server.requestCount)
        assertEquals(listOf("rainbow"), catalogue()!!.map { it.name })
    }
}
