/*
 * Builds DownloadPartnerAppViewModel over the real Retrofit and network stack, with reflection
 * proxies for the environment and headers. Every base URL points at a MockWebServer. Each test
 * queues one response, calls initWithPath, and pumps the main looper until uiState leaves Loading.
 * The success case checks the loaded model, the request path and the OpenUrl event from the
 * download button. The failure case checks that a 500 ends in Error.
 */
package com.velnedex.ballybet.features.geolocation.presentation.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.network.RetrofitProvider
import app.ui.state.DownloadPartnerAppEvent
import app.ui.state.DownloadPartnerAppState
import com.google.gson.Gson
import com.velnedex.ballybet.features.geolocation.general.PartnerAppConfigProvider
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.HeaderParser
import environment.EnvironmentProvider
import geolocation.GeolocationUrlUtil
import http.HttpRequestService
import json.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reporting.NetworkErrorReporter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/** The partner-app page loads from a local server that the environment points at. */
@RunWith(RobolectricTestRunner::class)
class DownloadPartnerAppViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun viewModel(): DownloadPartnerAppViewModel {
        val baseUrl = server.url("/").toString()
        // Default interface methods run their own bodies. Any other method returning String gets
        // the server's base URL, and all remaining methods return null.
        val environment = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnvironmentProvider::class.java)) { proxy, method, args ->
            when {
                method.isDefault -> InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
                method.returnType == String::class.java -> baseUrl
                else -> null
            }
        } as EnvironmentProvider
        // Methods returning Map give empty headers, and every other method returns an empty
        // string.
        val headers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeadersProvider::class.java)) { _, method, _ ->
            if (method.returnType == Map::class.java) emptyMap<String, String>() else ""
        } as HeadersProvider
        // The Retrofit service is built over the proxy environment, so its requests reach the
        // local server.
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
        val network = NetworkRequestFactoryImpl(
            service, headers, JsonConverter(), environment, HeaderParser(),
            UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
        )
        return DownloadPartnerAppViewModel(PartnerAppConfigProvider(network), GeolocationUrlUtil(environment))
    }

    /**
     * Polls the condition, pumping the main looper with 10 ms sleeps between checks. It gives up
     * silently after five seconds, leaving the assertions that follow to report a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `the page loads with its urls under the geolocation path, and download opens the app's url`() {
        server.enqueue(MockResponse().setBody("""{"iconUrl":"/icon.png","title":"Get the app","details":{"url":"/store"}}"""))
        val viewModel = viewModel()
        viewModel.initWithPath("partner.json")
        idleUntil { viewModel.uiState.value != DownloadPartnerAppState.Loading }

        val model = (viewModel.uiState.value as DownloadPartnerAppState.Loaded).model
        assertEquals("Get the app", model.title)
        assertEquals(server.url("/api/geolocation/icon.png").toString(), model.iconUrl)
        // initWithPath("partner.json") results in a request for /partner.json on the base URL.
        assertEquals("/partner.json", server.takeRequest().path)

        val events = mutableListOf<DownloadPartnerAppEvent>()
        // On the Unconfined dispatcher the collector subscribes immediately, before the button
        // press that emits the event.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }
        viewModel.onDownloadButtonPressed(model.details.url)
        idleUntil { events.isNotEmpty() }
        // The details url "/store" is expanded the same way as the icon.
        assertEquals(listOf(DownloadPartnerAppEvent.OpenUrl(server.url("/api/geolocation/store").toString())), events)
    }

    @Test
    fun `a page the server fails shows the error`() {
        // An HTTP 500 with no body.
        server.enqueue(MockResponse().setResponseCode(500))
        val viewModel = viewModel()
        viewModel.initWithPath("partner.json")
        idleUntil { viewModel.uiState.value != DownloadPartnerAppState.Loading }
        assertEquals(DownloadPartnerAppState.Error, viewModel.uiState.value)
    }
}
