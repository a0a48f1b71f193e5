/*
 * Builds GeoVerificationViewModel from real collaborators. These include a configuration manager
 * that fetches a states polygon from a MockWebServer, in-memory key-value storage, and a proxy
 * FusedLocationProviderClient. The proxy's getCurrentLocation returns the shadow location
 * manager's last GPS fix. The builder and fixAt are internal so the activity test can reuse them.
 * Each test sets a fix, calls startLocationVerification, idles the main looper and reads the
 * LocationResult from uiState. A missing fix yields Idle, and the GEO_FENCING flag decides whether
 * onCreate starts verification by itself.
 */
package com.velnedex.ballybet.features.geolocation.presentation.viewmodel

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.config.FeatureConfigurationResponse
import app.config3.LogoUrlBuilder
import app.config4.AppBuildConfig
import app.config4.LogoConfigurationProvider
import app.config4.RemoteFeatureConfigurationProvider
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import app.geo.GeoStateStore
import app.geo.PaymentGroupsProvider
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import app.update.UpdateDependencies
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.features.configuration.remote.StateAgnosticRemoteAppConfiguration
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateChangeObservable
import com.velnedex.ballybet.features.geolocation_contract.models.LocationErrorType
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.network.retrofit.interceptor.CachingInterceptor
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import configmodel.ConfigKey
import configsource.RemoteConfigSource
import cookies.HeaderParser
import core.features.FeatureConfig
import environment.EnvironmentProvider
import geolocation2.LocationResult
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import osversion.OsVersionProvider
import provider.FeatureSwitchApplier
import reporting.NetworkErrorReporter
import storage.InMemoryStorage
import uistate.VerifyState
import java.lang.reflect.Proxy
import encoding.JsonEncoding

/**
 * Every method of T is answered from its name alone, ignoring arguments, so overloads with the
 * same name share one answer.
 */
private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

/** A fix in the device's location manager, which the location service stand-in below reports. */
internal fun fixAt(locationManager: LocationManager, latitude: Double, longitude: Double) = shadowOf(locationManager).simulateLocation(
    Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = 1 }
)

/**
 * The view model over a config repository that loads the states' polygons from [server] (New Jersey,
 * roughly), and a location service stand-in whose current location is the location manager's last
 * GPS fix. Geofencing starts with the screen when [geoFencing] is on.
 */
internal fun geoVerificationViewModel(server: MockWebServer, geoFencing: Boolean): GeoVerificationViewModel {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val locationManager = context.getSystemService(LocationManager::class.java)
    // Only getCurrentLocation answers, with an already completed task holding the last GPS fix,
    // which is null when no fix was simulated. Every other method returns null.
    val fusedClient = fake<FusedLocationProviderClient> {
        if (it == "getCurrentLocation") Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) else null
    }
    // Defines one square polygon spanning latitudes 39.0 to 41.3 and longitudes -75.5 to -73.9.
    // The fix 40.22, -74.76 lies inside it, while 42.36, -71.06 lies north and east of both
    // bounds.
    server.enqueue(MockResponse().setBody(
        """{"polygons":[[{"latitude":39.0,"longitude":-75.5},{"latitude":41.3,"longitude":-75.5},""" +
            """{"latitude":41.3,"longitude":-73.9},{"latitude":39.0,"longitude":-73.9}]]}"""
    ))
    val baseUrl = server.url("/").toString().trimEnd('/')
    // Only getBaseUrl answers, and every other environment method gives null.
    val environment = fake<EnvironmentProvider> { if (it == "getBaseUrl") baseUrl else null }
    // Method names starting with "get" answer an empty map, and any other method answers an empty
    // string.
    val headers = fake<HeadersProvider> { if (it.startsWith("get")) emptyMap<String, String>() else "" }
    val network = NetworkRequestFactoryImpl(
        RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java),
        headers, JsonConverter(), environment, HeaderParser(), UrlUtils(context), NetworkErrorReporter(),
    )
    // GEO_FENCING under "geolocation" is the only configured flag. The last test shows that it
    // decides whether onCreate starts verification.
    val registry = ModuleConfigRegistry(listOf(FeatureConfig("geolocation", mapOf(GeoLocationFeatures.GEO_FENCING to geoFencing))))
    val keys = object : RemoteConfigSource {
        override fun getStateAgnosticConfigs() = emptyList<ConfigKey>()
        override fun getStateSpecificConfigs() = emptyList<ConfigKey>()
    }
    val switches = object : FeatureSwitchApplier { override fun applyFeatureSwitches(data: FeatureConfigurationResponse) {} }
    // Every AppBuildConfig method answers false.
    val build = fake<AppBuildConfig> { false }
    val manager = AppConfigurationManager(
        registry, network, keys, switches, environment, UpdateDependencies(build, OsVersionProvider(), registry),
        CachingInterceptor(fake { null }, fake { null }),
    )
    val polygonKey = StateAgnosticRemoteAppConfiguration.STATES_POLYGON
    // Fetches the polygon config now, consuming the queued response, so the view model is built
    // over loaded polygons. The assertion stops the test if the fetch reports failure.
    assertTrue(runBlocking { manager.isStatesPolygonConfigFetchedAsync(ConfigKey(polygonKey, polygonKey.path)) })
    // The geofencing storage and the geo state store share this one in-memory storage.
    val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
    // This owner is held at RESUMED, and its lifecycleScope drives StateChangeObservable.
    val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    return GeoVerificationViewModel(
        registry, manager, build, GeoFencingVerifier(GeoFencingStorage(storage)), UrlUtils(context),
        DeviceGPSCoordinatesProvider(context, fusedClient), StateChangeObservable(owner.lifecycleScope), GeoStateStore(storage),
        PaymentGroupsProvider(manager.featureFlagsConfiguration), RemoteFeatureConfigurationProvider(registry),
        LogoUrlBuilder(environment, LogoConfigurationProvider(), UrlUtils(context)), fake { null }, environment, fake { null },
    )
}

/** The geofence check: the states' polygons come from a local server, the fix from the device's location manager. */
@RunWith(RobolectricTestRunner::class)
class GeoVerificationViewModelTest {
    private val server = MockWebServer()
    private val locationManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)

    /**
     * Each call queues and fetches its own polygon response before calling onCreate with the
     * screen owner.
     */
    private fun viewModel(geoFencing: Boolean) = geoVerificationViewModel(server, geoFencing).apply { onCreate(screen) }

    /**
     * The registry is left in its initial state and never moved.
     */
    private val screen = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }

    private fun fixAt(latitude: Double, longitude: Double) = fixAt(locationManager, latitude, longitude)

    /**
     * Starts verification, runs the work posted to the main looper, and returns the result only if
     * uiState reached LocationResultReceived. Otherwise it returns null.
     */
    private fun GeoVerificationViewModel.verified(): LocationResult? {
        startLocationVerification()
        shadowOf(Looper.getMainLooper()).idle()
        return (uiState.value as? VerifyState.LocationResultReceived)?.result
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a fix inside a state's polygon passes and one outside fails with a location error`() {
        val viewModel = viewModel(geoFencing = false)
        // The polygon request was already made while the view model was built, before any fix was
        // set.
        assertEquals("/configs/states-polygon.json", server.takeRequest().path)

        fixAt(40.22, -74.76)
        assertTrue(viewModel.verified() is LocationResult.Ready)

        // The same view model is verified again, now with a fix outside the square.
        fixAt(42.36, -71.06)
        val outside = viewModel.verified()
        assertEquals(LocationErrorType.LocationError, (outside as LocationResult.Error).type)
    }

    @Test
    fun `a device with no fix ends the check with a result instead of staying in loading`() {
        // No fix was simulated, so the location service reports none.
        assertTrue(viewModel(geoFencing = false).verified() is LocationResult.Idle)
    }

    @Test
    fun `geofencing starts with the screen only when its flag is on`() {
        // startLocationVerification is not called here, so this result comes from onCreate alone.
        val on = viewModel(geoFencing = true)
        assertTrue((on.uiState.value as VerifyState.LocationResultReceived).result is LocationResult.Ready)
        // Builds a second view model, which queues and fetches its own polygon response.
        val off = viewModel(geoFencing = false)
        assertEquals(VerifyState.Initial, off.uiState.value)
    }
}
