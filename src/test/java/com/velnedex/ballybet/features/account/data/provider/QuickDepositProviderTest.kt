/*
 * Drives a quick-deposit provider through its real repository, API and network stack against a
 * local MockWebServer and checks the label it reports after each fetch. The provider() helper
 * wires the chain, and fake() stands in for two interfaces with dynamic proxies that answer by
 * return type. One provider serves four fetches in a row, so each label reflects only the latest
 * answer: a 424 naming a fallback method, an empty 200 object, a 424 that is not JSON, and a
 * server that has been shut down.
 */
package com.velnedex.ballybet.features.account.data.provider

import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.network.RetrofitProvider
import com.google.gson.Gson
import com.velnedex.ballybet.features.account.data.repository.QuickDepositRepository
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.HeaderParser
import encoding.JsonEncoding
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import storage.InMemoryStorage
import java.lang.reflect.Proxy
import app.repository.QuickDepositRepository as QuickDepositApiImpl

@RunWith(RobolectricTestRunner::class)
class QuickDepositProviderTest {
    private val server = MockWebServer()

    /** The environment setting points the payments server at the local server. */
    private fun provider(): QuickDepositProvider {
        // The server's root URL is handed out by every String-returning method of the fake
        // environment, so any host the stack asks for resolves to the local server.
        val baseUrl = server.url("/").toString()
        val environment = fake<EnvironmentProvider> { if (it == String::class.java) baseUrl else null }
        // Methods returning a Map give an empty map of headers; every other header method returns
        // an empty string.
        val headers = fake<HeadersProvider> { if (it == Map::class.java) emptyMap<String, String>() else "" }
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit()
            .create(HttpRequestService::class.java)
        val urlUtils = UrlUtils(ApplicationProvider.getApplicationContext())
        val network = NetworkRequestFactoryImpl(
            service, headers, JsonConverter(), environment, HeaderParser(), urlUtils, NetworkErrorReporter(),
        )
        val api = QuickDepositApiImpl(network, environment, urlUtils, headers)
        return QuickDepositProvider(
            QuickDepositRepository(api), Gson(), KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
        )
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T whose every call, toString included, is
     * answered by passing the method's return type to answer; the call's arguments are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.returnType)
        } as T

    @Test
    fun fallbackLabelFollowsTheDetailsAnswer() = runBlocking {
        val provider = provider()
        // A 424 whose body names a fallback method is expected to yield that method, OXA, as the
        // label; the recorded path then shows which endpoint the fetch used.
        server.enqueue(MockResponse().setResponseCode(424).setBody("""{"fallbackPaymentMethod":"OXA"}"""))
        provider.fetchQuickDeposit()
        assertEquals("OXA", provider.getLabel())
        assertEquals("/payments-lobby-service/quick-deposit-api/v1/details", server.takeRequest().path)

        // A plain 200 with an empty object carries no fallback, so the label switches to
        // NO_FALLBACK.
        server.enqueue(MockResponse().setBody("{}"))
        provider.fetchQuickDeposit()
        assertEquals("NO_FALLBACK", provider.getLabel())

        server.enqueue(MockResponse().setResponseCode(424).setBody("not json"))
        provider.fetchQuickDeposit()
        assertEquals("FALLBACK_TYPE_PARSE_EXCEPTION", provider.getLabel())

        // With the server stopped the connection fails, and the provider is expected to report
        // that as the I/O error label.
        server.shutdown()
        provider.fetchQuickDeposit()
        assertEquals("IO_EXCEPTION", provider.getLabel())
    }
}
