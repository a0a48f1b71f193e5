/*
 * Runs AppConfigurationManager against a MockWebServer that serves JSON documents by request path.
 * Retrofit and NetworkRequestFactoryImpl are wired for real, and the interfaces the test does not
 * exercise are answered by proxies. manager() takes the enum keys each pass should fetch, turns
 * them into ConfigKeys through a RemoteConfigSource, and builds a registry in which the core OTP
 * feature is off. The first test runs the state-agnostic pass, then the state-specific one, and
 * reads the parsed results back. The second test shows that one missing document fails the
 * state-specific pass.
 */
package com.velnedex.ballybet.core.managers.configuration

import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.config.FeatureConfigurationResponse
import app.config4.AppBuildConfig
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import app.update.UpdateDependencies
import com.google.gson.Gson
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.features.configuration.remote.StateAgnosticRemoteAppConfiguration
import com.velnedex.ballybet.features.configuration.remote.StateSpecificRemoteAppConfiguration
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.network.retrofit.interceptor.CachingInterceptor
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import configmodel.ConfigKey
import configsource.RemoteConfigSource
import cookies.HeaderParser
import core.features.FeatureConfig
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage
import kotlinx.coroutines.runBlocking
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
import osversion.OsVersionProvider
import provider.FeatureSwitchApplier
import reporting.NetworkErrorReporter
import utils.DateUtils2
import java.lang.reflect.Proxy

/** The remote configuration loads from a local server: the state-agnostic pass, then the state-specific one. */
@RunWith(RobolectricTestRunner::class)
class AppConfigurationManagerTest {
    private val server = MockWebServer()
    /**
     * Response bodies keyed by request path; any path not listed gets a 404, which is how the
     * failure case is produced.
     */
    private val documents = mapOf(
        "/configs/state-list.json" to """{"stateEntries":[{"stateCode":"NJ","config":{"urlFive":"https://nj"}}]}""",
        "/configs/vertical-selection.json" to """{"name":"Casino","title":"Pick","sportsButtonText":"S","casinoButtonText":"C",""" +
            """"backgroundImageUrl":"img/bg.png","imageUrlTemplate":"/img/{name}.png"}""",
        "/configs/features.json" to """{"modules":[]}""",
        "/configs/footer.json" to "{}",
        "/configs/links.json" to """{"help":"https://help"}""",
        "/configs/localizable.json" to """{"copyright":"2026"}""",
    )

    /**
     * Proxy that answers each interface method from its return type alone; the method name and
     * arguments are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.returnType) } as T

    /**
     * Every FeatureConfigurationResponse handed to applyFeatureSwitches, in order.
     */
    private val applied = mutableListOf<FeatureConfigurationResponse>()

    private fun manager(agnostic: List<Enum<*>>, specific: List<Enum<*>>): AppConfigurationManager {
        // The dispatcher is set on each manager() call, before any request, so every answer comes
        // from documents.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                documents[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        val baseUrl = server.url("/").toString().trimEnd('/')
        // Every String-returning EnvironmentProvider method returns the server's base URL; all
        // other methods return null.
        val environment = fake<EnvironmentProvider> { if (it == String::class.java) baseUrl else null }
        // Map-returning methods give an empty header map; every other method gets an empty string.
        val headers = fake<HeadersProvider> { if (it == Map::class.java) emptyMap<String, String>() else "" }
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
        val network = NetworkRequestFactoryImpl(
            service, headers, JsonConverter(), environment, HeaderParser(),
            UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
        )
        val keys = object : RemoteConfigSource {
            // Each key's path property gives the document path; the cast requires the keys passed
            // in to be of the matching enum type.
            override fun getStateAgnosticConfigs() = agnostic.map { ConfigKey(it, (it as StateAgnosticRemoteAppConfiguration).path) }
            override fun getStateSpecificConfigs() = specific.map { ConfigKey(it, (it as StateSpecificRemoteAppConfiguration).path) }
        }
        // Holds only the core config with OTP off; the first test lists OTP_CONFIG and expects it
        // not to be fetched because of this flag.
        val registry = ModuleConfigRegistry(listOf(FeatureConfig("core", mapOf(CoreFeatures.OTP to false))))
        val switches = object : FeatureSwitchApplier {
            override fun applyFeatureSwitches(data: FeatureConfigurationResponse) { applied += data }
        }
        return AppConfigurationManager(
            registry, network, keys, switches, environment,
            UpdateDependencies(fake<AppBuildConfig> { null }, OsVersionProvider(), registry),
            CachingInterceptor(fake<DateUtils2> { null }, fake<KeyValueStorage> { null }),
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `both passes load their documents, resolve the image urls and build the footer content, and a gated key is not fetched`() = runBlocking {
        val manager = manager(
            listOf(StateAgnosticRemoteAppConfiguration.STATE_LIST, StateAgnosticRemoteAppConfiguration.VERTICAL_SELECTION_CONFIG,
                StateAgnosticRemoteAppConfiguration.FEATURE_CONFIG),
            listOf(StateSpecificRemoteAppConfiguration.FOOTER_CONFIG, StateSpecificRemoteAppConfiguration.LINKS_CONFIG,
                StateSpecificRemoteAppConfiguration.LOCALISABLE_CONFIG, StateSpecificRemoteAppConfiguration.OTP_CONFIG),
        )

        // The state-agnostic pass must report true when all three of its documents are present.
        assertTrue(manager.prepareStateAgnosticConfigs(this))
        assertEquals("NJ", manager.stateListConfiguration.stateEntries.single().stateCode)
        val base = server.url("/").toString().trimEnd('/')
        // The relative background path gets the base URL in front, and the {name} placeholder in
        // the template is left untouched.
        assertEquals("$base/img/bg.png", manager.verticalSelectionConfiguration.backgroundImageUrl)
        assertEquals("$base/img/{name}.png", manager.verticalSelectionConfiguration.imageUrlTemplate)
        // features.json reached applyFeatureSwitches exactly once.
        assertEquals(1, applied.size)

        assertTrue(manager.prepareStateSpecificConfigs(this))
        assertEquals(mapOf("help" to "https://help"), manager.configuration.links)
        assertEquals(mapOf("copyright" to "2026"), manager.localisableConfiguration.localisableDictionary)
        // takeRequest drains every recorded request from both passes, so the path check covers the
        // whole test.
        val paths = List(server.requestCount) { server.takeRequest().path }
        // OTP_CONFIG was listed, but its request never went out because OTP is off.
        assertFalse("/configs/otp.json" in paths)
    }

    @Test
    fun `a document the server fails leaves the pass failed and the footer content unset`() = runBlocking {
        val manager = manager(
            emptyList(),
            listOf(StateSpecificRemoteAppConfiguration.FOOTER_CONFIG, StateSpecificRemoteAppConfiguration.COOKIE_CONSENT_CONFIG),
        )

        // The cookie consent document has no entry in documents and gets a 404, and that is enough
        // for the pass to return false.
        assertFalse(manager.prepareStateSpecificConfigs(this))
        // Reading configuration throws while the footer content is unset; runCatching turns the
        // throw into a failed result.
        assertFalse(runCatching { manager.configuration }.isSuccess)
    }
}
