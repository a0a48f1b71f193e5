/*
 * Checks that CachingInterceptor answers matching GET urls from a memory copy, then from a stored
 * copy in KeyValueStorage2 over shared preferences. This lasts until the configured time to live
 * passes on an injected clock. The four queued bodies are handed out in order, so the body each
 * call returns shows whether it reached the network.
 */
package com.velnedex.ballybet.features.network.retrofit.interceptor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.LobbyCacheConfig
import com.google.gson.Gson
import json.JsonConverter
import encoding.JsonEncoding
import keyvalue.KeyValueStorage2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesStorage
import utils.DateUtils2
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CachingInterceptorTest {
    private val server = MockWebServer()
    /**
     * Every DateUtils2 method the interceptor calls returns this value, so raising it moves the
     * interceptor's time forward.
     */
    private var now = 1_000L
    private val clock = Proxy.newProxyInstance(DateUtils2::class.java.classLoader, arrayOf(DateUtils2::class.java)) { _, _, _ -> now } as DateUtils2
    private val storage = KeyValueStorage2(
        SharedPreferencesStorage(ApplicationProvider.getApplicationContext<Context>()), JsonConverter(), JsonEncoding(),
    )

    private fun interceptor() = CachingInterceptor(clock, storage).apply {
        // Urls containing "lobby" are cached for 60000 ms.
        cacheConfig = Gson().fromJson("""{"cacheUrlsPattern":["lobby"],"timeToLive":60000}""", LobbyCacheConfig::class.java)
    }

    private fun get(client: OkHttpClient, path: String) =
        client.newCall(Request.Builder().url(server.url(path)).build()).execute().body!!.string()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `matching GETs are served from memory, then disk, until the time to live runs out`() {
        repeat(4) { server.enqueue(MockResponse().setBody("body$it")) }
        val client = OkHttpClient.Builder().addInterceptor(interceptor()).build()

        assertEquals("body0", get(client, "/lobby/games"))
        assertEquals("body0", get(client, "/lobby/games"))
        // "/account" does not match the pattern, so both calls reach the server and get body1,
        // then body2.
        assertEquals("body1", get(client, "/account"))
        assertEquals("body2", get(client, "/account"))
        // A new interceptor has an empty memory, so the stored copy answers.
        assertEquals("body0", get(OkHttpClient.Builder().addInterceptor(interceptor()).build(), "/lobby/games"))
        // Now 61000, exactly 60000 ms after body0 was cached at 1000. The entry is no longer used,
        // so the next lobby call gets body3.
        now += 60_000
        assertEquals("body3", get(client, "/lobby/games"))
        // Two lobby fetches plus two account fetches.
        assertEquals(4, server.requestCount)
    }
}
