/*
 * Builds a SharedSdk for tests in which every outside dependency is a local object: reflection
 * proxies answer for the environment, headers, session and cookie interfaces, and storage is kept
 * in memory. localEnvironment points each url getter at a MockWebServer. localSdk hands that one
 * environment to both the Retrofit provider and the request factory, so requests go to the server.
 * The session is logged out unless a member or a whole session source is passed in.
 */
package sdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import app.session3.SessionData
import app.session3.SessionSource
import casino.CasinoStorageRouter
import com.google.gson.Gson
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import com.velnedex.ballybet.ui.features.casino.network.NetworkApiImpl
import com.velnedex.ballybet.ui.features.casino.routing.RoutingApiImpl
import cookies.CookieManager2
import cookies.HeaderParser
import encoding.JsonEncoding
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import reporting.NetworkErrorReporter
import storage.InMemoryStorage
import java.lang.reflect.Proxy

/** Test helper: the app's SharedSdk with its environment (every url) pointed at a local server. */
fun localEnvironment(server: MockWebServer): EnvironmentProvider {
    // The server's root url ends in a slash, so the base url is handed out without that trailing
    // slash.
    val baseUrl = server.url("/").toString().trimEnd('/')
    return Proxy.newProxyInstance(SharedSdk::class.java.classLoader, arrayOf(EnvironmentProvider::class.java)) { _, method, _ ->
        when {
            // Only String getters get a value; every other method answers null.
            method.returnType != String::class.java -> null
            // This check runs before the getLocale case and is case-sensitive: any String method
            // whose name contains Url gets the server's base url.
            method.name.contains("Url") -> baseUrl
            method.name == "getLocale" -> "en"
            else -> "site"
        }
    } as EnvironmentProvider
}

/**
 * When sessionSource is given, it replaces the built session proxy entirely, and member is then
 * ignored.
 */
fun localSdk(
    server: MockWebServer,
    registry: ModuleConfigRegistry = ModuleConfigRegistry(emptyList()),
    member: SessionData? = null,
    sessionSource: SessionSource? = null,
    // An environment of the test's own (the bingo feed's urls)
    environment: EnvironmentProvider = localEnvironment(server),
): SharedSdk {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Map getters give an empty map, and every other method gives an empty string.
    val headers = Proxy.newProxyInstance(SharedSdk::class.java.classLoader, arrayOf(HeadersProvider::class.java)) { _, method, _ ->
        if (method.returnType == Map::class.java) emptyMap<String, String>() else ""
    } as HeadersProvider
    val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
    val network = NetworkRequestFactoryImpl(
        service, headers, JsonConverter(), environment, HeaderParser(), UrlUtils(context), NetworkErrorReporter(),
    )
    // observeSession emits member, and observeLoggedIn emits true only when member is non-null.
    // Each call makes a new flow holding that fixed value; other methods answer null.
    val session = Proxy.newProxyInstance(SharedSdk::class.java.classLoader, arrayOf(SessionSource::class.java)) { _, method, _ ->
        // Logged out unless a member is given.
        when (method.name) {
            "observeSession" -> MutableStateFlow(member)
            "observeLoggedIn" -> MutableStateFlow(member != null)
            else -> null
        }
    } as SessionSource
    // The same storage is passed as both arguments, so values of either storage type land in one
    // in-memory store.
    val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
    return SharedSdk(context, NetworkApiImpl(network, NetworkErrorReporter()), environment, registry, sessionSource ?: session,
        CasinoStorageRouter(storage, storage), RoutingApiImpl(RouteRuleOrchestrator()), noCookies())
}

/** A cookie store that keeps nothing, for tests that use no cookies. */
fun noCookies(): CookieManager2 =
    Proxy.newProxyInstance(SharedSdk::class.java.classLoader, arrayOf(CookieManager2::class.java)) { _, _, _ -> null } as CookieManager2
