/*
 * Exercises NetworkRequestFactoryImpl against a local MockWebServer through a real Retrofit
 * HttpRequestService. client() builds the factory with proxy fakes whose answers depend only on a
 * method's return type. Every String-returning environment call yields the server's address, and
 * every Map-returning header call yields one Client-Id header. Each test enqueues a canned
 * response, calls create, then reads back the recorded request and the returned NetworkResponse.
 * The cases are a success, a POST body, a 404 and a host that no longer listens.
 */
package com.velnedex.ballybet.features.network.retrofit

import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.network.RetrofitProvider
import com.google.gson.Gson
import com.velnedex.ballybet.features.network.model.RequestType
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.HeaderParser
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import kotlinx.coroutines.runBlocking
import network.NetworkRequestInfo
import network.NetworkResult
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NetworkRequestFactoryImplTest {
    private val server = MockWebServer()

    /** The environment points every base url at the local server. */
    private fun client(): NetworkRequestFactoryImpl {
        // The server url ends in a slash, and trimming it leaves a bare base; the first test shows
        // "api/member" still arriving as "/api/member".
        val baseUrl = server.url("/").toString().trimEnd('/')
        // Calls of EnvironmentProvider with any other return type get null.
        val environment = fake<EnvironmentProvider> { if (it == String::class.java) baseUrl else null }
        // Any other HeadersProvider call gets an empty string.
        val headers = fake<HeadersProvider> { if (it == Map::class.java) mapOf("Client-Id" to "android") else "" }
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit()
            .create(HttpRequestService::class.java)
        return NetworkRequestFactoryImpl(
            service, headers, JsonConverter(), environment, HeaderParser(),
            UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
        )
    }

    /**
     * Builds a dynamic proxy for interface T. Every call, whatever its name or arguments, returns
     * answer(the method's return type). Reified T supplies the class, and crossinline lets the
     * lambda run inside the proxy handler.
     */
    private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.returnType)
        } as T

    /**
     * Each call makes a fresh mutable header map holding Accept: application/json, so no test
     * shares another's headers.
     */
    private fun get(query: String? = null) =
        NetworkRequestInfo(RequestType.GET, query, LinkedHashMap(mapOf("Accept" to "application/json")))

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a 200 resolves the path against the base url, sends the merged headers and parses the body`() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"name":"bally"}""").addHeader("X-Trace", "t1"))
        // The query "id=7" is appended to the path as ?id=7, as the path assertion shows.
        val response = client().create("api/member", get("id=7"), Map::class.java)

        val request = server.takeRequest()
        assertEquals("/api/member?id=7", request.path)
        // Client-Id comes from the fake HeadersProvider and Accept from the request info, so
        // seeing both shows the two sets are merged.
        assertEquals("android", request.getHeader("Client-Id"))
        assertEquals("application/json", request.getHeader("Accept"))
        assertEquals(200, response.code)
        assertEquals("t1", response.headers["X-Trace"])
        // Passing Map::class.java as the target type makes the body parse into a map, so "name"
        // reads back as "bally".
        assertEquals("bally", (response.response as NetworkResult.Success).data["name"])
    }

    @Test
    fun `a POST sends its body as JSON`() = runBlocking {
        server.enqueue(MockResponse().setBody("{}"))
        // A POST with no query, no extra headers and a map body.
        val info = NetworkRequestInfo(RequestType.POST, null, LinkedHashMap(), mapOf("user" to "a"))
        client().create("api/login", info, Map::class.java)

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        // The map body is serialised as compact JSON with no spaces.
        assertEquals("""{"user":"a"}""", request.body.readUtf8())
    }

    @Test
    fun `a 4xx gives an error with the server's message and keeps the status code`() = runBlocking {
        // A 404 with a plain-text body; the error's message is that body as is.
        server.enqueue(MockResponse().setResponseCode(404).setBody("no such member"))
        val response = client().create("api/member", get(), Map::class.java)

        assertEquals(404, response.code)
        assertEquals("no such member", (response.response as NetworkResult.Error).error.message)
    }

    @Test
    fun `an unreachable host gives an error response with no status code`() = runBlocking {
        val client = client()
        // The client is built first and the server stopped after, so the call cannot connect and
        // no HTTP status exists.
        server.shutdown()
        val response = client.create("api/member", get(), Map::class.java)

        // With no status, the code is -1.
        assertEquals(-1, response.code)
        assertTrue(response.response is NetworkResult.Error)
    }
}
