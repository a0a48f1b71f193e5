/*
 * Runs a location verification screen. Screen state lives in uiState, the last permission outcome
 * in errorState, and one-shot events in events. onCreate must run before
 * startLocationVerification: it installs the geofencing callback that turns verdicts into uiState,
 * and it starts geofencing when that feature is enabled. startLocationVerification reads device
 * coordinates and passes them, with the per-jurisdiction coordinates, to geofencingManager, whose
 * callback then reports back. proceedWithSingleStateApp saves the first configured state, then
 * either emits an event or announces that state to stateChangeObservable.
 */
package com.velnedex.ballybet.features.geolocation.presentation.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.provider.ConfigRepository
import app.config3.LogoUrlBuilder
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateChangeObservable
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import app.config4.AppBuildConfig
import app.config4.RemoteFeatureConfigurationProvider
import environment.EnvironmentProvider
import core.features.isFeatureEnabled
import geoconfig.geoLocationConfig
import geolocation2.LocationResult
import app.geo.GeoStateStore
import app.geo.PaymentGroupsProvider
import app.coroutines.GeoFencingVerifier
import uistate.VerifyState
import app.ui.state.UiState
import help.HelpUrlProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permissions.PermissionResult
import app.modules.ModuleConfigRegistry
import utils.IntentUtils
import com.velnedex.ballybet.features.utils.utils.UrlUtils

class GeoVerificationViewModel(
    val sdk: ModuleConfigRegistry,
    val appConfigurationManager: ConfigRepository,
    val configurationProvider: AppBuildConfig,
    val geofencingManager: GeoFencingVerifier,
    val urlUtilsImpl: UrlUtils,
    val deviceGPSCoordinatesProvider: DeviceGPSCoordinatesProvider,
    val stateChangeObservable: StateChangeObservable,
    val geoStateStorageManager: GeoStateStore,
    val countryCoordinatesProvider: PaymentGroupsProvider,
    val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,
    val logoProvider: LogoUrlBuilder,
    val helpUrlProvider: HelpUrlProvider,
    val environmentProvider: EnvironmentProvider,
    val intentUtilsImpl: IntentUtils
) : ViewModel(),
    DefaultLifecycleObserver {

    /**
     * Stays null until resetState gets a non-null result; updateErrorState reads it.
     */
    val errorState: MutableStateFlow<PermissionResult?> = MutableStateFlow(null)

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<UiState>(0)

    val uiState: MutableStateFlow<VerifyState> = MutableStateFlow(VerifyState.Initial)

    /**
     * Read once on first use, so later configuration changes are not seen here.
     */
    private val stateList by lazy {
        appConfigurationManager.stateListConfiguration.stateEntries
    }

    /**
     * A null url gives null; otherwise the path is resolved against the environment's base URL.
     */
    fun buildUrl(url: String?): String? {
        val actualUrl = url?.let {
            val baseUrl = environmentProvider.getBaseUrl()
            urlUtilsImpl.resolveRelativeUrl(baseUrl = baseUrl, path = it)
        }
        return actualUrl
    }

    fun updateErrorState() {
        uiState.update {
            // Only Denied counts as an error; null or any other result gives hasError = false.
            val hasError = errorState.value is PermissionResult.Denied
            VerifyState.PermissionChecked(hasError = hasError)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner = owner)
        // Replaces any earlier callback, so each verdict from geofencingManager lands in uiState
        // as LocationResultReceived.
        geofencingManager.resultCallback = { geoFencingResult ->
            uiState.update {
                VerifyState.LocationResultReceived(
                    result = geoFencingResult
                )
            }
        }
        if (sdk.geoLocationConfig.isFeatureEnabled(GeoLocationFeatures.GEO_FENCING)) {
            startGeofencing()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        deviceGPSCoordinatesProvider.cancellationTokenSource.cancel()
    }

    fun startGeofencing() {
        geofencingManager.resetVerification(hasPermission = true)
    }

    fun proceedWithSingleStateApp() {
        // If the list is empty or its first stateCode matches no GeoState code, NotSupported is
        // saved.
        val state = GeoState.entries.firstOrNull {
            it.code == stateList.firstOrNull()?.stateCode
        } ?: GeoState.NotSupported
        geoStateStorageManager.storage.save(state.code, GEO_STATE_SELECTED)
        val isCrashReportingEnabled = remoteFeatureConfigurationProvider.isCrashReportingEnabled()
        val enabled = isCrashReportingEnabled && configurationProvider.isCrashReportingEnabled()
        val debugMode = configurationProvider.isTestBuild()
        val logcat = configurationProvider.isLoggingEnabled()
        // Crash reporting must be on both remotely and in the build, and the build must be neither
        // a test build nor logging-enabled; only then is the event emitted instead of the state
        // being announced.
        val isEnabled = enabled && !debugMode && !logcat
        if (isEnabled) {
            viewModelScope.launch {
                events.emit(UiState.Empty.INSTANCE)
            }
        } else {
            // This branch looks the code up through GeoState.fromCode, a different lookup from the
            // one whose result was saved above.
            val geoState = stateList.firstOrNull()
                ?.stateCode
                .let {
                    GeoState.fromCode(
                        code = it
                    )
                }
            stateChangeObservable.onStateSelected(
                state = geoState
            )
        }
    }

    fun resetState(permissionResult: PermissionResult?) {
        viewModelScope.launch {
            // A null result leaves the previous errorState in place, so an earlier denial survives
            // the reset.
            if (permissionResult != null) {
                errorState.emit(permissionResult)
            }
            uiState.update {
                VerifyState.Initial
            }
        }
    }

    fun startLocationVerification() {
        viewModelScope.launch {
            uiState.update {
                // Set before the suspending GPS call, so the screen shows progress while
                // coordinates are fetched.
                VerifyState.Loading
            }
            val deviceLocation = deviceGPSCoordinatesProvider.getDeviceGPSCoordinates()
            val userLocation = deviceLocation?.latLng
            // With no coordinates nothing is sent to geofencingManager; the screen gets an Idle
            // result, which shows the location failure popup.
            if (userLocation != null) {
                geofencingManager.handleLocationResult(
                    listOfCoordinatesPerJurisdiction = countryCoordinatesProvider.paymentGroups,
                    currentDeviceCoordinates = userLocation,
                    result = deviceLocation
                )
            } else {
                uiState.update {
                    VerifyState.LocationResultReceived(result = LocationResult.Idle)
                }
            }
        }
    }

    private companion object {
        /**
         * Storage key for the saved state code.
         */
        const val GEO_STATE_SELECTED = "geo_state_selected"
    }
}
