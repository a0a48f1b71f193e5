package com.velnedex.ballybet.ui.features.launcher.mvvm.vm

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import cdn.FirebaseCdnUrlProvider
import app.geo.GeoStateStore
import app.geo.PaymentGroupsProvider
import logging.Logger
import app.network.RetrofitProvider
import app.config4.AppBuildConfig
import app.update.UpdateDependencies
import util.VersionComparator
import com.velnedex.ballybet.core.managers.googleupdate.VersionStatus
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateConfigurationManager
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.features.geolocation_contract.models.LocationErrorType
import com.velnedex.ballybet.features.network.model.RequestType
import launcher.AppVersionResponse
import com.velnedex.ballybet.ui.features.launcher.mvvm.model.ConfigType
import launcherstate.LauncherState
import launcher.LauncherRepository
import core.features.CoreFeatureDefaults
import core.features.isFeatureEnabled
import environment.EnvironmentProvider
import network.client.RequestParams as BackgroundExecutorProvider
import geolocation2.LocationFix
import geolocation2.LocationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import network.NetworkRequestInfo
import network.NetworkResult
import config.provider.ConfigRepository

class LauncherViewModel(
    private val repository: LauncherRepository,
    private val configManager: ConfigRepository,
    private val versionManager: UpdateDependencies,
    private val geofencingManager: GeoFencingVerifier,
    private val deviceGpsCoordinatesProvider: DeviceGPSCoordinatesProvider,
    private val geofencingStorageManager: GeoFencingStorage,
    private val environmentProvider: EnvironmentProvider,
    private val geoStateStorageManager: GeoStateStore,
    private val stateConfigurationManager: StateConfigurationManager,
    private val countryCoordinatesProvider: PaymentGroupsProvider,
    private val appConfigurationProvider: AppBuildConfig,
    private val firebaseCdnUrlProvider: FirebaseCdnUrlProvider,
    private val retrofitProvider: RetrofitProvider
) : ViewModel() {
    // Current launcher state
    private val _stateFlow = MutableStateFlow<LauncherState>(LauncherState.Initial)

    private var isRequestInFlight = false
    private var hasResolvedState = false

    val resultLiveData: MutableLiveData<LocationResult> =
        MutableLiveData<LocationResult>()

    private suspend fun handleVersionCheck() {
        val urlPath =
           environmentProvider.getBaseUrl() + environmentProvider.getVersionsPath() + "nps-versions.json"

        val params = BackgroundExecutorProvider.createParamsMap(RequestType.GET, "method")

        val requestInfo = NetworkRequestInfo(RequestType.GET, null, params, null)
        // Call the repository to fetch the version data

        val result = withContext(Dispatchers.IO) {
             repository.get(urlPath, requestInfo, AppVersionResponse::class.java)
        }

        when (result.response) {
            is NetworkResult.Success -> {
                // Fetch the config
                val successResult =
                    (result.response as NetworkResult.Success<AppVersionResponse>).data.version

                // This launches a separate coroutine, so handleVersionCheck returns before the
                // config fetch and version evaluation finish.
                viewModelScope.launch {
                    setState(LauncherState.Loading)
                    // Wait for fetch config to complete before proceeding
                    if (configManager.fetchConfig(this)) {
                        // Fetch the version details
                        val osVersion = Build.VERSION.RELEASE
                        val appVersion =
                            versionManager.provider.networkConfig.appVersion
                        val isGoogleInAppUpdate =
                            isFeatureEnabled(
                                CoreFeatureDefaults.getCoreConfig(versionManager.sdk),
                                CoreFeatures.GOOGLE_IN_APP_UPDATE
                            )

                        val hasLowerThanMintainceMessage =
                            successResult.maintenanceMessage != null
                        val hasLowerThanAllowedOsVersion =
                            VersionComparator.compare(
                                successResult.minimumAllowedOsVersion,
                                osVersion
                            ) < 0
                        val hasHigherThanOrSameMinSupportedOsVersion =
                            VersionComparator.compare(
                                successResult.minimumSupportedOsVersion,
                                osVersion
                            ) >= 0
                        val lowerThanMinSupportedAppVersion =
                            VersionComparator.compare(
                                successResult.minimumAppVersion,
                                appVersion
                            ) < 0
                        val lowerThanLatestAppVersion =
                            VersionComparator.compare(
                                successResult.latestAppVersion,
                                appVersion
                            ) < 0

                        // state machine
                        val versionStatus =
                            when {
                                hasLowerThanMintainceMessage -> VersionStatus.MAINTENANCE
                                hasLowerThanAllowedOsVersion -> VersionStatus.LOWER_THAN_MIN_ALLOWED_OS
                                hasHigherThanOrSameMinSupportedOsVersion && lowerThanMinSupportedAppVersion ->
                                    if (isGoogleInAppUpdate) VersionStatus.LOWER_THAN_MIN_APP_VERSION
                                    else VersionStatus.LOWER_THAN_MIN_APP_VERSION_IN_APP_UPDATE_DISABLED
                                hasHigherThanOrSameMinSupportedOsVersion && lowerThanLatestAppVersion ->
                                    if (isGoogleInAppUpdate) VersionStatus.LOWER_THAN_LATEST_APP_VERSION
                                    else VersionStatus.LOWER_THAN_LATEST_APP_VERSION_IN_APP_UPDATE_DISABLED
                                else -> VersionStatus.UNKNOWN
                            }

                        val newState = when (versionStatus) {
                            VersionStatus.MAINTENANCE -> LauncherState.Maintenance(successResult.maintenanceMessage)
                            VersionStatus.LOWER_THAN_MIN_ALLOWED_OS -> LauncherState.UnsupportedOs
                            // The Boolean passed with ForcedUpdate and OptionalUpdate mirrors
                            // whether the GOOGLE_IN_APP_UPDATE feature is enabled.
                            VersionStatus.LOWER_THAN_MIN_APP_VERSION -> LauncherState.ForcedUpdate(
                                successResult.downloadUrl,
                                true
                            )

                            VersionStatus.LOWER_THAN_MIN_APP_VERSION_IN_APP_UPDATE_DISABLED -> LauncherState.ForcedUpdate(
                                successResult.downloadUrl,
                                false
                            )

                            VersionStatus.LOWER_THAN_LATEST_APP_VERSION -> LauncherState.OptionalUpdate(
                                successResult.downloadUrl,
                                true
                            )

                            VersionStatus.LOWER_THAN_LATEST_APP_VERSION_IN_APP_UPDATE_DISABLED -> LauncherState.OptionalUpdate(
                                successResult.downloadUrl,
                                false
                            )

                            // UNKNOWN covers every case with no maintenance message and no OS or
                            // app version condition, and lets the launcher continue.
                            VersionStatus.UNKNOWN -> LauncherState.Proceed
                        }
                        setState(newState)

                    } else {
                        setState(LauncherState.Error(ConfigType.STATE_AGNOSTIC))
                    }
                }
            }
            is NetworkResult.Error -> {
                // A failed version file request reports VERSION_FILE, while a failed config fetch
                // after a successful one reports STATE_AGNOSTIC.
                setState(LauncherState.Error(ConfigType.VERSION_FILE))
            }
        }
    }

    fun checkVersion(forceRefresh: Boolean) {
        // forceRefresh bypasses both guards; otherwise a check starts only if none is running and
        // no state has been set yet.
        if ((!hasResolvedState && !isRequestInFlight) || forceRefresh) {
            isRequestInFlight = true
            Logger.debug("Loading remote version file...")
            viewModelScope.launch {
                // setState marks the state resolved even for Loading, so later non-forced calls to
                // checkVersion do nothing from here on.
                setState(LauncherState.Loading)
                firebaseCdnUrlProvider.urls.collect { firebaseCdnUrls ->
                    Logger.debug("Firebase FirebaseCdnUrls: $firebaseCdnUrls")
                    if (firebaseCdnUrls.isInitialised) {
                        // The lock serialises replacing the cached Retrofit among threads that
                        // lock the same provider.
                        synchronized(retrofitProvider) {
                            retrofitProvider.cachedRetrofit = retrofitProvider.createRetrofit()
                        }
                        handleVersionCheck()
                    }
                }
            }
        }
    }

    fun fetchRemoteConfigForChosenState() {
        viewModelScope.launch {
             setState(LauncherState.Loading)
            val selectedState = geoStateStorageManager.getGeoState()

            // A missing or non-String stored value makes this cast throw.
            val previousSelectedState = GeoState.fromValue(
                geoStateStorageManager.storage.get(
                    "previous_geo_state_selected"
                ) as String
            )

            val isStateChanged = selectedState.value != previousSelectedState.value

            Logger.debug("STARTUP_DBG, fetchRemoteConfigForChosenState isStateChanged: $isStateChanged")
            Logger.debug("STARTUP_DBG, fetchRemoteConfigForChosenState selectedState.value: ${selectedState.value}")
            Logger.debug("STARTUP_DBG, fetchRemoteConfigForChosenState previousSelectedState.value: ${previousSelectedState.value}")
            if (isStateChanged)
            {
                // The new state is stored only after the comparison, so the next call compares
                // against this selection.
                geoStateStorageManager.storage.put(selectedState.value, "previous_geo_state_selected")
            }

            // Support is judged from the previously stored state, not the one just selected.
            val isStateSupported = previousSelectedState != GeoState.NotSupported

            val status =
                stateConfigurationManager.onStateSelected(this, selectedState,
                    isStateChanged, isStateSupported)

            if (status) {
                setState(LauncherState.StateReady)
            } else {
                setState(LauncherState.Error(ConfigType.STATE_SPECIFIC))
            }
        }
    }

    fun fetchRemoteConfigs() {
        viewModelScope.launch {
            setState(LauncherState.Loading)
            // Wait for fetch config to complete before proceeding
            if (configManager.fetchConfig(this)) {
                setState(LauncherState.Proceed)
            } else {
                setState(LauncherState.Error(ConfigType.STATE_AGNOSTIC))
            }
        }
    }

    fun init() {
        // Geofencing results reach resultLiveData through this callback, so it has to be set
        // before startLocationVerification. LiveData only accepts a value assignment on the main
        // thread.
        geofencingManager.resultCallback =
            {
                Logger.info("We have a result $it")
                resultLiveData.value = it
            }
    }

    /**
     * Every state change, including Loading, clears the in-flight flag and marks the state
     * resolved, which is what gates checkVersion.
     */
    private fun setState(state: LauncherState) {
        _stateFlow.value = state
        isRequestInFlight = false
        hasResolvedState = true
    }

    fun startLocationVerification() {
        viewModelScope.launch {
            val locationFix: LocationFix? = deviceGpsCoordinatesProvider.getDeviceGPSCoordinates()
            val coordinate = locationFix?.latLng
            // A missing fix and a fix without coordinates are both reported as a LocationError.
            if (coordinate == null) {
                resultLiveData.value = LocationResult.Error(LocationErrorType.LocationError)
            } else {
                Logger.info("Current coordinated is $coordinate")
                // The verifier receives both the extracted coordinate and the full fix.
                geofencingManager.handleLocationResult(
                    // country coordinates
                    countryCoordinatesProvider.paymentGroups,
                    // device coordinates
                    coordinate,
                    locationFix
                )
            }
        }
    }
}
