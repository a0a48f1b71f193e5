/*
 * Feeds remote config values from a MockWebServer into FirebaseRemoteConfig by redirecting its
 * sourceUrl. It then checks that repositories built on FirebaseRemoteConfigSource publish those
 * values as state flows and follow later fetches. A lifecycle owner held in RESUMED is passed to
 * the source and the repositories. The two tests cover the CDN URL entry and the maintenance flag,
 * which is read under the environment's own key and feeds the maintenance view model.
 */
package com.velnedex.ballybet.features.configuration.firebase

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewModelScope
import app.config4.AppBuildConfig
import app.environment2.EnvironmentHolder
import app.state2.FirebaseRemoteConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseCdnUrlRepository
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseUnderMaintenanceSettingRepository
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData
import com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceEvent
import com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceViewModel
import config.RemoteConfigDefaultsProvider
import environment.EnvironmentProvider
import firebase.FirebaseUnderMaintenanceConfigProvider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RemoteConfigFlowTest {
    private val server = MockWebServer()
    /**
     * The owner is RESUMED from construction, so anything bound to its lifecycle is active as soon
     * as it observes.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /** Serves the remote config values as the config server would. */
    private fun serve(vararg values: Pair<String, Any>) {
        // Every value is turned into a string, so a nested JSONObject goes out as JSON text inside
        // a flat object: for example, "cdn_url" becomes the string {"live":...}. Each call queues
        // one reply, which one fetch consumes.
        server.enqueue(MockResponse().setBody(JSONObject(values.associate { it.first to it.second.toString() }).toString()))
    }

    private fun source(): FirebaseRemoteConfigSource {
        // The source URL is set on each call, before the source is built.
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
        return FirebaseRemoteConfigSource(remoteConfig, remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }, RemoteConfigDefaultsProvider(), owner)
    }

    /**
     * Up to 400 rounds of running main-looper work and sleeping 5 ms, about two seconds in all; it
     * returns quietly on timeout and leaves the failure to the assertion.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }

    /**
     * Unlike the other files' proxies, this one answers by method name rather than by return type.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a served value reaches its flow, and a later change on the server replaces it`() {
        serve("cdn_url" to JSONObject(mapOf("live" to "https://cdn.one/", "isInitialised" to true)))
        val repository = FirebaseCdnUrlRepository(source(), Gson(), owner)
        // Waits until the fetched value, whose isInitialised is true, has reached the flow.
        waitUntil { repository.stateFlow.value.isInitialised }
        assertEquals("https://cdn.one/", repository.stateFlow.value.live)

        serve("cdn_url" to JSONObject(mapOf("live" to "https://cdn.two/", "isInitialised" to true)))
        // This fetch consumes the second queued reply, whose new URL the flow should take up.
        remoteConfig.fetch()
        waitUntil { repository.stateFlow.value.live == "https://cdn.two/" }
        assertEquals("https://cdn.two/", repository.stateFlow.value.live)
    }

    @Test
    fun `the maintenance flag is read under the environment's key, and clearing it refreshes the maintenance screen`() {
        // The environment's name is "live", so under_maintenance_live is served enabled while
        // plain under_maintenance is disabled; seeing enabled shows that the environment-specific
        // key was read.
        val environment = Environment("live", "", "", "", "", 0, "", "", Locale.US)
        // The environment provider returns the same environment from every method, and the build
        // config returns null from every method.
        val holder = EnvironmentHolder(fake<EnvironmentProvider> { environment }, fake<AppBuildConfig> { null })
        serve("under_maintenance_live" to """{"isEnabled":true,"data":{"title":"Back soon"}}""", "under_maintenance" to """{"isEnabled":false}""")
        val provider = FirebaseUnderMaintenanceConfigProvider(FirebaseUnderMaintenanceSettingRepository(source(), Gson(), owner, holder))
        // The cast lets the test read the flag's current value synchronously.
        val config = provider.observeConfig() as StateFlow
        waitUntil { config.value.isEnabled }
        assertTrue(config.value.isUnderMaintenance)
        assertEquals("Back soon", config.value.data?.title)

        val viewModel = UnderMaintenanceViewModel(provider)
        val events = mutableListOf<Any>()
        // Collection starts before initialize and before the next fetch, so the Refresh event is
        // not missed.
        viewModel.viewModelScope.launch { viewModel.updates.collect { events += it } }
        viewModel.initialize(UnderMaintenanceData(null, "Back soon", null, null, null, null))
        // The flag is now served as disabled, and exactly one Refresh event is expected in
        // response.
        serve("under_maintenance_live" to """{"isEnabled":false}""")
        remoteConfig.fetch()
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf(UnderMaintenanceEvent.Refresh), events)
    }
}
