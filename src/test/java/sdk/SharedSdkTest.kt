/*
 * Tests SharedSdk's two HTTP entry points and its casino storage against a MockWebServer. sdk()
 * wires the same chain as localSdk, with two differences: every String getter of its environment
 * gives the base url, and the router gets the test's own persistent and memory storages, so
 * assertions can look inside each. The three tests cover a GET with its query and parsed body, a
 * POST body with a 404 mapped to ErrorState, and where each storage type keeps its values.
 */
package sdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.ApiPostRequest
import api.ApiRequest
import api.ApiSuccess
import api.ErrorState
import casino.CasinoStorageRouter
import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import app.attribution.HeadersProvider
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import app.session3.SessionSource
import com.google.gson.Gson
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.ui.features.casino.network.NetworkApiImpl
import com.velnedex.ballybet.ui.features.casino.routing.RoutingApiImpl
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import cookies.HeaderParser
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import encoding.JsonEncoding
import storage.InMemoryStorage
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import java.lang.reflect.Proxy

/** The casino SDK's HTTP client, as the casino repositories call it: through NetworkApiImpl to the app's network client. */
@RunWith(RobolectricTestRunner::class)
class SharedSdkTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, which tearDown
     * shuts down afterwards.
     */
    private val server = MockWebServer()

    /**
     * These are kept as fields, outside sdk(), so the storage test can read them directly under
     * their prefixed keys.
     */
    private val memory = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
    private val persistent = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())

    private fun sdk(): SharedSdk {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val baseUrl = server.url("/").toString().trimEnd('/')
        // Unlike localEnvironment, the locale and every other String getter also answer with the
        // base url; non-String getters answer null.
        val environment = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnvironmentProvider::class.java)) { _, method, _ ->
            if (method.returnType == String::class.java) baseUrl else null
        } as EnvironmentProvider
        val headers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeadersProvider::class.java)) { _, method, _ ->
            if (method.returnType == Map::class.java) emptyMap<String, String>() else ""
        } as HeadersProvider
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
        val network = NetworkRequestFactoryImpl(
            service, headers, JsonConverter(), environment, HeaderParser(), UrlUtils(context), NetworkErrorReporter(),
        )
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, _, _ -> null } as SessionSource
        // The persistent storage goes first and memory second, and the storage test relies on that
        // order.
        return SharedSdk(context, NetworkApiImpl(network, NetworkErrorReporter()), environment, ModuleConfigRegistry(emptyList()), session,
            CasinoStorageRouter(persistent, memory), RoutingApiImpl(RouteRuleOrchestrator()), noCookies())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a request goes to the environment's server with its query and comes back parsed with its code`() = runBlocking {
        // One queued response with the default 200 code. siteId is a JSON string, so the parsed
        // map holds "7", not a number.
        server.enqueue(MockResponse().setBody("""{"siteId":"7"}"""))
        val response = sdk().client.execute(ApiRequest(mapOf("locale" to "en")), "api/game-config", Map::class.java)

        // The recorded path shows the relative path joined to the base url and the request map
        // turned into the query string.
        assertEquals("/api/game-config?locale=en", server.takeRequest().path)
        assertEquals(200, response.responseCode)
        assertEquals("7", (response.body as ApiSuccess).data["siteId"])
    }

    @Test
    fun `a post sends its body, and a failed call comes back as an error state with the server's code`() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(404))
        // apiClient.send is the POST entry point, as the recorded method shows, and the body map
        // is sent as JSON.
        val response = sdk().apiClient.send(ApiPostRequest(body = mapOf("id" to "s1")), "api/sessions", Map::class.java)

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("""{"id":"s1"}""", request.body.readUtf8())
        assertEquals(404, response.responseCode)
        // The 404 with no body is not thrown: the code is kept and the body becomes an ErrorState.
        assertTrue(response.body is ErrorState)
    }

    @Test
    fun `storage keeps memory values in the cache and persistent ones in the store, under the casino prefix`() {
        val storage = sdk().getStorage()
        // The value is written through the router with the unprefixed key, and the router stores
        // it as CASINO_SLOT_SESSION_ID in the memory storage only.
        storage.put("SLOT_SESSION_ID", 4, CasinoAPIStorageType.MEMORY)
        storage.put("DISMISSED", true, CasinoAPIStorageType.PERSISTENT)

        assertEquals(4, memory.get<Int>("CASINO_SLOT_SESSION_ID"))
        assertFalse(persistent.contains("CASINO_SLOT_SESSION_ID"))
        assertEquals(true, storage.get<Boolean>("DISMISSED", CasinoAPIStorageType.PERSISTENT))
        // Lookups are per type, so the persistent value is not seen when asking the memory side.
        assertFalse(storage.contains("DISMISSED", CasinoAPIStorageType.MEMORY))
    }
}
