/*
 * Builds LauncherViewModel from the real repository and network classes, pointed at a
 * MockWebServer, with reflection proxies standing in for interfaces. Each test queues version-file
 * responses, which the server hands out in order, starts the startup with retryConfig, and reads
 * the first settled state. Each call to viewModel() makes new in-memory storage, so startups do
 * not share stored values.
 */
package com.velnedex.ballybet.ui.features.launcher.mvvm.vm

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.config4.AppBuildConfig
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import app.firebase.config.FirebaseCdnUrl
import app.geo.GeoStateStore
import app.geo.PaymentGroupsProvider
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import app.update.UpdateDependencies
import cdn.FirebaseCdnUrlProvider
import com.google.gson.Gson
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateConfigurationManager
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.ui.features.launcher.mvvm.model.ConfigType
import config.provider.ConfigRepository
import config.provider.SuspendFetcher
import cookies.HeaderParser
import core.features.FeatureConfig
import encoding.JsonEncoding
import environment.EnvironmentProvider
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import launcher.LauncherRepository
import launcherstate.LauncherState
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import osversion.OsVersionProvider
import polygon.StatesPolygonConfiguration
import reporting.NetworkErrorReporter
import storage.InMemoryStorage
import java.lang.reflect.Proxy

/** The launcher's startup against a local server: the version file decides where it stops. */
@RunWith(RobolectricTestRunner::class)
class LauncherViewModelTest {
    private val server = MockWebServer()

    /**
     * The proxy answers each call from the method name alone and ignores arguments. An answer must
     * fit the method's return type: a null for a primitive return throws, and a wrong type fails
     * with a ClassCastException at the caller.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * A null maintenance message is written as JSON null, because a null interpolated into the
     * string reads "null". A message such as "Back at noon" is written quoted.
     */
    private fun versionFile(minimumApp: String = "1.0", maintenance: String? = null) = MockResponse().setBody(
        """{"version":{"minimumAppVersion":"$minimumApp","latestAppVersion":"1.0","minimumSupportedOSVersion":"5",""" +
            """"minimumAllowedOSVersion":"5","downloadURL":"https://download.test/app",""" +
            """"maintenanceMessage":${maintenance?.let { "\"$it\"" }}}}"""
    )

    private fun viewModel(): LauncherViewModel {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val baseUrl = server.url("/").toString()
        // The base URL plus "api/native/" plus the file name gives the path
        // /api/native/nps-versions.json that the first test checks.
        val environment = fake<EnvironmentProvider> { if (it == "getBaseUrl") baseUrl else if (it == "getVersionsPath") "api/native/" else null }
        // The app version is 2.0; every other method answers false, so only boolean methods may be
        // called on it.
        val build = fake<AppBuildConfig> { if (it == "getAppVersion") "2.0" else false }
        // Getters answer an empty header map; any other method answers an empty string.
        val headers = fake<HeadersProvider> { if (it.startsWith("get")) emptyMap<String, String>() else "" }
        val retrofit = RetrofitProvider(OkHttpClient(), Gson(), environment)
        val network = NetworkRequestFactoryImpl(
            retrofit.getRetrofit().create(HttpRequestService::class.java), headers, JsonConverter(), environment,
            HeaderParser(), UrlUtils(context), NetworkErrorReporter(),
        )
        // The state-agnostic config loads (AppConfigurationManagerTest covers that pass).
        val config = fake<ConfigRepository> { true }
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        // In-app update is off, which is why the update state carries the download address.
        val registry = ModuleConfigRegistry(listOf(FeatureConfig("core", mapOf(CoreFeatures.GOOGLE_IN_APP_UPDATE to false))))
        // The CDN source is already initialised, so the startup does not wait for a first value.
        val cdn = object : FirebaseCdnUrlProvider {
            override val urls = MutableStateFlow(FirebaseCdnUrl(live = baseUrl, isInitialised = true))
        }
        return LauncherViewModel(
            LauncherRepository(network), config, UpdateDependencies(build, OsVersionProvider(), registry),
            GeoFencingVerifier(GeoFencingStorage(storage)), DeviceGPSCoordinatesProvider(context), GeoFencingStorage(storage),
            environment, GeoStateStore(storage), StateConfigurationManager(fake<SuspendFetcher> { true }, environment, config, build),
            PaymentGroupsProvider(StatesPolygonConfiguration()), build, cdn, retrofit,
        )
    }

    /**
     * Up to 400 rounds of idling the main looper and sleeping 5 ms; the first state that is
     * neither Loading nor Initial is returned, else whatever the state is at the end.
     */
    private fun LauncherViewModel.settled(): LauncherState {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = launcherState.value
            if (state != LauncherState.Loading && state != LauncherState.Initial) return state
            Thread.sleep(5)
        }
        return launcherState.value
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the version file stops the launcher for maintenance and for an app older than the minimum, and lets a current one on`() {
        // Three responses, served in order to the three startups below.
        server.enqueue(versionFile(maintenance = "Back at noon"))
        server.enqueue(versionFile(minimumApp = "3.0"))
        server.enqueue(versionFile())
        // A maintenance message stops the startup with that message.
        val maintenance = viewModel().apply { retryConfig(false) }.settled()
        assertEquals(LauncherState.Maintenance("Back at noon"), maintenance)
        // takeRequest returns the earliest recorded request, the first startup's.
        assertEquals("/api/native/nps-versions.json", server.takeRequest().path)

        // In-app update is off, so the update popup opens the download address; the update is forced.
        assertEquals(LauncherState.UpdatePopup("https://download.test/app", true), viewModel().apply { retryConfig(false) }.settled())
        // Minimum 1.0 passes version 2.0, and the startup goes on to its location step.
        assertEquals(LauncherState.LocationRequired, viewModel().apply { retryConfig(false) }.settled())
    }

    @Test
    fun `an unreachable version file asks for a retry, and the retry runs the startup again`() {
        // A 503 for the version file leaves the startup asking for a retry of that step.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(versionFile())
        val viewModel = viewModel()
        // false starts the first run; true at the retry below runs the startup again.
        viewModel.retryConfig(false)
        assertEquals(LauncherState.RetryRequired(ConfigType.VERSION_FILE), viewModel.settled())

        viewModel.retryConfig(true)
        assertEquals(LauncherState.LocationRequired, viewModel.settled())
    }
}
