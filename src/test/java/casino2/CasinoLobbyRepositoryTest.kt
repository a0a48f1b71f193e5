package casino2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.ApiSuccess
import app.attribution.HeadersProvider
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import app.session3.SessionSource
import casino.CasinoStorageRouter
import com.google.gson.Gson
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.ui.features.casino.network.NetworkApiImpl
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import sdk.SharedSdk
import storage.InMemoryStorage
import java.lang.reflect.Proxy

/** The lobby's categories and sections, fetched through the SharedSdk client from the environment's (local) server. */
@RunWith(RobolectricTestRunner::class)
class CasinoLobbyRepositoryTest {
    private val server = MockWebServer()

    private fun repository(): CasinoLobbyRepository {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val baseUrl = server.url("/").toString().trimEnd('/')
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
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        val sdk = SharedSdk(context, NetworkApiImpl(network, NetworkErrorReporter()), environment, ModuleConfigRegistry(emptyList()),
            session, CasinoStorageRouter(storage, storage))
        return CasinoLobbyRepository(sdk)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a lobby category's sections load from the server for this device's platform`() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"title":"Top games","sectionId":"s1","games":[{"name":"starburst"}]},{"title":"New","sectionId":"s2"}]"""))
        val sections = (repository().fetchSections("homepage")!!.body as ApiSuccess).data!!

        assertEquals("/api/gm/sections/categories/homepage/platforms/android", server.takeRequest().path)
        assertEquals(listOf("Top games", "New"), sections.map { it.title })
        assertEquals(1, sections[0].games!!.size)
    }
}
