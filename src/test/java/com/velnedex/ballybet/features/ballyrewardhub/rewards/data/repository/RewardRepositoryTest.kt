/*
 * Checks the reward repository end to end against a MockWebServer, through real Retrofit and
 * network-request plumbing and an in-memory cache. With the opt-in flag on, a load asks for
 * consent and then for the balance, and the result is kept in the cache. A second repository built
 * over the same cache starts with that balance before any load. A later refused consent resets the
 * state without asking for a balance. The flag is switched back off after each test so later tests
 * start with it off.
 */
package com.velnedex.ballybet.features.ballyrewardhub.rewards.data.repository

import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.cache.storage.CacheStorageHolder
import app.features.ballyrewards.config
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import com.google.gson.Gson
import com.velnedex.ballybet.features.ballyrewardhub.config.BallyRewardFeatures
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.network.BallyGalvoLixApi
import com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase.CheckBallyRewardUseCase
import com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase.CheckOptInUseCase
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import cookies.HeaderParser
import encoding.JsonEncoding
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import model.RewardsState
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.NetworkErrorReporter
import storage.InMemoryStorage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RewardRepositoryTest {
    private val server = MockWebServer()
    private val registry = ModuleConfigRegistry(listOf(config))
    private val cache = CacheStorageHolder(KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()))

    /**
     * Builds a dynamic proxy of interface T whose every method returns answer applied to that
     * method's return type, so one lambda can serve an interface by return type alone.
     */
    private inline fun <reified T> fake(crossinline answer: (Class<*>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.returnType) } as T

    private fun repository(): RewardRepository {
        val baseUrl = server.url("/").toString().trimEnd('/')
        // Every String-returning method of this environment yields the server base, and every
        // other method yields null.
        val environment = fake<EnvironmentProvider> { if (it == String::class.java) baseUrl else null }
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
        val api = BallyGalvoLixApi(
            NetworkRequestFactoryImpl(
                service, fake<HeadersProvider> { if (it == Map::class.java) emptyMap<String, String>() else "" }, JsonConverter(),
                environment, HeaderParser(), UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter(),
            ),
        )
        // The repository is built over the field's cache, which the check on a fresh repository
        // below depends on.
        return RewardRepository(cache, CheckOptInUseCase(api), CheckBallyRewardUseCase(api), registry)
    }

    @After
    fun tearDown() {
        registry.setModuleFlag(config, BallyRewardFeatures.REWARDS_SHOULD_CHECK_OPT_IN, false)
        server.shutdown()
    }

    @Test
    fun anOptedInMemberGetsTheirBalanceKeptForTheNextStartAndOneWhoDidNotGetsNone() = runBlocking {
        registry.setModuleFlag(config, BallyRewardFeatures.REWARDS_SHOULD_CHECK_OPT_IN, true)
        // MockWebServer answers in queue order, so the consent reply must be queued before the
        // balance reply; the two path checks below confirm that order of requests.
        server.enqueue(MockResponse().setBody("""{"consented":true}"""))
        server.enqueue(MockResponse().setBody("""{"pointsBalance":1250}"""))
        val rewards = repository()
        rewards.load()

        assertEquals(RewardsState(1250, true), rewards.getState().value)
        assertEquals("/api/excite/v2/brh/v1/consents", server.takeRequest().path)
        assertEquals("/api/excite/v2/brh/v1/balances", server.takeRequest().path)
        // This new repository has not loaded anything; it can only report 1250 because the state
        // was written to the shared cache.
        assertEquals(RewardsState(1250, true), repository().getState().value)

        // Only a consent reply is queued, and the total of three requests shows that a refusal
        // makes no balance call: two from the first load and one from this one.
        server.enqueue(MockResponse().setBody("""{"consented":false}"""))
        rewards.load()
        assertEquals(RewardsState(0, false), rewards.getState().value)
        assertEquals(3, server.requestCount)
    }
}
