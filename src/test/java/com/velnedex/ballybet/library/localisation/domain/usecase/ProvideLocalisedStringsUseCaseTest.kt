/*
 * Builds a real Retrofit stack, request factory and localisation api against a MockWebServer, and
 * drives the localised strings use case through it. A failed fetch must return null and leave
 * nothing cached, so the next call fetches again. A successful fetch is kept and served without
 * another request. The `fake` helper answers each proxied call by the method's return type alone,
 * so the fakes need no method names.
 */
package com.velnedex.ballybet.library.localisation.domain.usecase

import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.network.RetrofitProvider
import com.google.gson.Gson
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.library.localisation.data.network.api.LocalisationApi
import cookies.HeaderParser
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import requestinfo.RequestInfoProvider
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ProvideLocalisedStringsUseCaseTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a failed fetch is retried on the next call, a fetched map is kept`() = runBlocking {
        val baseUrl = server.url("/").toString().trimEnd('/')
        // Every String-returning environment method yields the server url, and every other method
        // yields null.
        val environment = fake<EnvironmentProvider> { if (it == String::class.java) baseUrl else null }
        // Map-returning header methods give an empty map, and every other method gives an empty
        // string.
        val headers = fake<HeadersProvider> { if (it == Map::class.java) emptyMap<String, String>() else "" }
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit()
            .create(HttpRequestService::class.java)
        val client = NetworkRequestFactoryImpl(
            service, headers, JsonConverter(), environment, HeaderParser(),
            UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
        )
        val useCase = ProvideLocalisedStringsUseCase(
            FetchLocalisedStringsUseCase(LocalisationApi(client, RequestInfoProvider(environment)))
        )
        // MockWebServer answers in queue order: the first request gets a 500, the second gets the
        // strings body.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("""{"localisedStrings":{"login":"Log in"}}"""))

        // The first call meets the 500 and returns null. The second fetches the map, and the third
        // returns the map without a request.
        assertNull(useCase())
        assertEquals(mapOf("login" to "Log in"), useCase())
        assertEquals(mapOf("login" to "Log in"), useCase())

        // Two requests in total show the failure was not cached and the success was.
        assertEquals(2, server.requestCount)
        // takeRequest returns the earliest request, and its path must be the localisations
        // endpoint.
        assertEquals("/api/gm/localisations", server.takeRequest().path)
    }

    /**
     * The lambda sees only the called method's return type, and the arguments are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.returnType)
        } as T
}
