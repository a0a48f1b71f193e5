/*
 * Drives EnvironmentConfigurationManager.prepareConfigs against a MockWebServer that serves three
 * documents: the site configuration, the environment URL map and the Android environment settings.
 * Requests go through Retrofit and NetworkRequestFactoryImpl wired for real. EnvironmentManager
 * gets in-memory key-value storage, a CDN URL flow pointing at the server and a proxied
 * AppBuildConfig that reports a release build. After a successful run the test reads back the
 * environment list, its URLs and a ConstantProvider value. It then removes the URL map and runs
 * the step again, expecting it to fail.
 */
package com.velnedex.ballybet.core.managers.configuration

import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.config4.AppBuildConfig
import app.network.RetrofitProvider
import app.settings.ConstantProvider
import com.google.gson.Gson
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.HeaderParser
import encoding.JsonEncoding
import environment.EnvironmentManager
import app.firebase.config.FirebaseCdnUrl
import cdn.FirebaseCdnUrlProvider
import com.velnedex.ballybet.corecontract.BuildType
import kotlinx.coroutines.flow.MutableStateFlow
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import limits.ConfirmNewLimitXmppLimitTypeProvider
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import storage.InMemoryStorage
import java.lang.reflect.Proxy

/** The launcher's state step loads the environments from a local server into the environment manager. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentConfigurationManagerTest {
    private val server = MockWebServer()

    /**
     * Answers each call by the method's name, so a single proxy can return different values for
     * different getters.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the environment list is built from the URL map, and a missing URL map fails the step`() {
        // Mutable so that the URL map can be removed for the second run.
        val documents = mutableMapOf(
            "/configs/site-config.json" to """{"timeouts":{"keepAlive":{"value":600},"idle":1200},"sessionTimers":{"delay":{"min":1,"max":2}},""" +
                """"version":{"build":{"number":"7"}},"settings":{"lobbyUrl":"l","supportUrl":"s","casinoUrl":"c","statusUrl":"st",""" +
                """"promotionsUrl":"p","socialUrl":"so","blogUrl":"b","forumUrl":"f","helpUrl":"h","timeoutSeconds":60,"appId":"a","platformId":"pl"},"meta":{"headers":{}}}""",
            "/configs/environment-urls.json" to """{"npe":{"domain":"https://npe.test/","paymentsLobby":"pay.npe.test"},"live":{"domain":"https://live.test/"}}""",
            "/configs/android/environments.json" to """{"websiteName":"ballybetnj","chatPort":5222,"helpUrl":"https://help.test/","locale":{"language":"en","country":"US"}}""",
        )
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                documents[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        val baseUrl = server.url("/").toString()
        // Only getBaseUrl or baseUrl return the server URL, here with its trailing slash; every
        // other getter returns null.
        val lookup = fake<EnvironmentProvider> { if (it == "getBaseUrl" || it == "baseUrl") baseUrl else null }
        val retrofit = RetrofitProvider(OkHttpClient(), Gson(), lookup)
        val network = NetworkRequestFactoryImpl(
            retrofit.getRetrofit().create(HttpRequestService::class.java), fake<HeadersProvider> { emptyMap<String, String>() },
            JsonConverter(), lookup, HeaderParser(), UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
        )
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        // The environment manager finds the base url through remote config's CDN URLs.
        val cdn = object : FirebaseCdnUrlProvider {
            override val urls = MutableStateFlow(FirebaseCdnUrl(live = baseUrl, isInitialised = true))
        }
        // Reports a release build type and an empty CDN URL; every other method returns false.
        val build = fake<AppBuildConfig> { if (it == "getBuildType") BuildType.RELEASE else if (it == "getCdnUrl") "" else false }
        // This EnvironmentProvider is the app.environment one built on the CDN flow, a different
        // type from the environment.EnvironmentProvider lookup used for requests.
        val environments = EnvironmentManager(storage, app.environment.EnvironmentProvider(cdn), build)
        val constants = ConstantProvider()
        val manager = EnvironmentConfigurationManager(network, environments, constants, ConfirmNewLimitXmppLimitTypeProvider())

        // prepareConfigs runs in runBlocking's scope and returns whether the step succeeded.
        assertTrue(runBlocking { manager.prepareConfigs(this) })
        // The names come in the URL map's key order: npe, then live.
        assertEquals(listOf("npe", "live"), environments.getEnvironmentNames())
        assertEquals("https://npe.test/", environments.findEnvironment("npe").baseUrl)
        assertEquals("https://pay.npe.test/", environments.findEnvironment("npe").paymentsUrl)
        // The expected 20 equals idle 1200 read as seconds and turned into minutes; keepAlive's
        // 600 would give 10.
        assertEquals(20L, constants.autoLogoutMinutes())

        // Without the URL map the second run must return false, even though the other two
        // documents still load.
        documents.remove("/configs/environment-urls.json")
        assertFalse(runBlocking { manager.prepareConfigs(this) })
    }
}
