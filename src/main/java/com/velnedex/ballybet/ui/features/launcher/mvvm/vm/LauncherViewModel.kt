/*
 * Drives app launch as a state machine published through launcherState. start installs the
 * geofencing callback and calls retryConfig. That waits for initialised CDN URLs, rebuilds the
 * cached Retrofit and fetches the versions file. handleVersionCheck then loads state-agnostic
 * configs and maps the version fields to a LauncherState such as Maintenance, an update prompt or
 * LocationRequired. The activity next drives onGeoVerified, which feeds locationResult, and
 * onLocationConfirmed and continueStartup, which load configs. Only setState writes the state, and
 * it resets isHalted and sets isDone; together with markStateHandled these flags decide whether a
 * non-forced retryConfig runs.
 */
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
import network.client.RequestParams
import geolocation2.LocationFix
import geolocation2.LocationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import network.NetworkRequestInfo
import network.NetworkResult
import config.provider.ConfigRepository
import keyvalue.KeyValueStorage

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
    val appConfigurationProvider: AppBuildConfig,
    private val firebaseCdnUrlProvider: FirebaseCdnUrlProvider,
    private val retrofitProvider: RetrofitProvider
) : ViewModel() {
    // Current launcher state
    private val _stateFlow = MutableStateFlow<LauncherState>(LauncherState.Initial)
    /**
     * StateFlow skips a value equal to the current one, so setting Loading while already Loading
     * emits nothing to collectors.
     */
    val launcherState: StateFlow<LauncherState> = _stateFlow

    /**
     * True from the moment retryConfig passes its gate until the next setState, so a second
     * non-forced retry is refused while one is in flight.
     */
    var isHalted = false
        private set
    /**
     * Every setState makes this true; only markStateHandled(false) puts it back to false.
     */
    var isDone = false
        private set

    /** The activity reports each state it acted on; a false mark lets a plain retry run again. */
    fun markStateHandled(handled: Boolean) {
        isDone = handled
    }

    /** While the stored override is set, the launcher skips the location check. */
    val geoFencingOverride = GeoFencingOverride(geofencingStorageManager.storage)

    class GeoFencingOverride(private val storage: KeyValueStorage) {
        // Read from storage on each call rather than cached, so a change to the stored flag is
        // seen at the next check.
        fun isActive(): Boolean = storage.getBoolean("geo_fencing_override")
    }

    /**
     * Written by the geofencing callback installed in start and directly by onGeoVerified when no
     * coordinate is available; both writes use value, so they must happen on the main thread.
     */
    val locationResult: MutableLiveData<LocationResult> =
        MutableLiveData<LocationResult>()

    private suspend fun handleVersionCheck() {
        // Parts are joined with no separator, so the base URL and versions path must carry their
        // own slashes.
        val urlPath =
           environmentProvider.getBaseUrl() + environmentProvider.getVersionsPath() + "nps-versions.json"

        val params = RequestParams.createParamsMap(RequestType.GET, "method")

        val requestInfo = NetworkRequestInfo(RequestType.GET, null, params, null)
        // Call the repository to fetch the version data

        val result = withContext(Dispatchers.IO) {
             // Runs the request on the IO dispatcher and resumes on the caller's dispatcher; the
             // outcome is read from result.response.
             repository.get(urlPath, requestInfo, AppVersionResponse::class.java)
        }

        when (result.response) {
            is NetworkResult.Success -> {
                // Fetch the config
                val successResult =
                    result.response.data.version

                // Starts a separate coroutine, so handleVersionCheck returns to the retryConfig
                // collector before config preparation finishes.
                viewModelScope.launch {
                    // retryConfig has usually set Loading already, so no new value is emitted
                    // here, but the flags are still reset.
                    setState(LauncherState.Loading)
                    // Wait for fetch config to complete before proceeding
                    if (configManager.prepareStateAgnosticConfigs(this)) {
                        // Fetch the version details
                        val osVersion = Build.VERSION.RELEASE
                        val appVersion =
                            versionManager.provider.appVersion
                        val isGoogleInAppUpdate =
                            isFeatureEnabled(
                                CoreFeatureDefaults.getCoreConfig(versionManager.sdk),
                                CoreFeatures.GOOGLE_IN_APP_UPDATE
                            )

                        // Any non-null message counts, and because it is the first branch below,
                        // maintenance overrides every version result.
                        val hasLowerThanMintainceMessage =
                            successResult.maintenanceMessage != null
                        // All four comparisons pass the server value first and the local value
                        // second; the two OS flags differ in both field and test, one checking < 0
                        // and the other >= 0.
                        val hasLowerThanAllowedOsVersion =
                            VersionComparator.compare(
                                successResult.minimumAllowedOSVersion,
                                osVersion
                            ) < 0
                        val hasHigherThanOrSameMinSupportedOsVersion =
                            VersionComparator.compare(
                                successResult.minimumSupportedOSVersion,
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
                                // The first matching branch wins. For example: no message, OS
                                // floor flag false, supported-OS flag true, minimum-version flag
                                // false, latest-version flag true and the feature off give
                                // LOWER_THAN_LATEST_APP_VERSION_IN_APP_UPDATE_DISABLED. A true
                                // minimum-version flag means the latest-version check is never
                                // reached.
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
                            // Non-null here because MAINTENANCE is only chosen when the message is
                            // present.
                            VersionStatus.MAINTENANCE -> LauncherState.Maintenance(successResult.maintenanceMessage)
                            VersionStatus.LOWER_THAN_MIN_ALLOWED_OS -> LauncherState.Unsupported
                            // With GOOGLE_IN_APP_UPDATE enabled the store's update flow runs,
                            // otherwise the update popup opens the download address.
                            VersionStatus.LOWER_THAN_MIN_APP_VERSION -> LauncherState.InAppUpdate(true, successResult.downloadURL)

                            VersionStatus.LOWER_THAN_MIN_APP_VERSION_IN_APP_UPDATE_DISABLED -> LauncherState.UpdatePopup(successResult.downloadURL, true)

                            // The boolean is true for the minimum-version cases and false for the
                            // latest-version cases, but it comes first in InAppUpdate and second
                            // in UpdatePopup.
                            VersionStatus.LOWER_THAN_LATEST_APP_VERSION -> LauncherState.InAppUpdate(false, successResult.downloadURL)

                            VersionStatus.LOWER_THAN_LATEST_APP_VERSION_IN_APP_UPDATE_DISABLED -> LauncherState.UpdatePopup(successResult.downloadURL, false)

                            // Covers both an up-to-date app and a failed supported-OS check, and
                            // in either case startup moves on to the location step.
                            VersionStatus.UNKNOWN -> LauncherState.LocationRequired
                        }
                        setState(newState)

                    } else {
                        setState(LauncherState.RetryRequired(ConfigType.STATE_AGNOSTIC))
                    }
                }
            }
            is NetworkResult.Error -> {
                // The version file itself failed, so no Loading is set and configs are not
                // touched.
                setState(LauncherState.RetryRequired(ConfigType.VERSION_FILE))
            }
        }
    }

    fun retryConfig(forceRefresh: Boolean) {
        // Example: on the first start both flags are false, so this runs. After that, the Loading
        // set below makes isDone true, and a non-forced call runs again only after
        // markStateHandled(false).
        if ((!isDone && !isHalted) || forceRefresh) {
            // Set before launching so a second call arriving before the coroutine runs is refused.
            isHalted = true
            Logger.debug("Loading remote version file...")
            viewModelScope.launch {
                // setState marks the state resolved even for Loading, so later non-forced calls to
                // retryConfig do nothing from here on.
                setState(LauncherState.Loading)
                // Each call that passes the gate starts its own collector, and every emission
                // marked initialised repeats the Retrofit rebuild and the version check.
                firebaseCdnUrlProvider.urls.collect { firebaseCdnUrls ->
                    Logger.debug("Firebase FirebaseCdnUrls: $firebaseCdnUrls")
                    if (firebaseCdnUrls.isInitialised) {
                        // Swaps the cached instance while holding the provider's monitor, so other
                        // code that locks the same object never sees it mid-assignment.
                        synchronized(retrofitProvider) {
                            retrofitProvider.cachedRetrofit = retrofitProvider.createRetrofit()
                        }
                        // Suspends through the IO request, so this collector handles the next URL
                        // emission only after the request returns.
                        handleVersionCheck()
                    }
                }
            }
        }
    }

    /**
     * Compares the stored geo state with the last recorded selection, records a new selection,
     * then loads that state's configuration and reports success or STATE_SPECIFIC retry.
     */
    fun onLocationConfirmed() {
        viewModelScope.launch {
             setState(LauncherState.Loading)
            val selectedState = geoStateStorageManager.getGeoState()

            // Nothing stored yet (a first start) reads as NotSupported.
            val previousSelectedState = GeoState.fromValue(
                geoStateStorageManager.storage.get<String>(
                    "previous_geo_state_selected"
                )
            )

            // Compares the values, not the GeoState objects themselves.
            val isStateChanged = selectedState.value != previousSelectedState.value

            Logger.debug("STARTUP_DBG, fetchRemoteConfigForChosenState isStateChanged: $isStateChanged")
            Logger.debug("STARTUP_DBG, fetchRemoteConfigForChosenState selectedState.value: ${selectedState.value}")
            Logger.debug("STARTUP_DBG, fetchRemoteConfigForChosenState previousSelectedState.value: ${previousSelectedState.value}")
            if (isStateChanged)
            {
                // Recorded before onStateSelected runs, so a retry after a failed state-specific
                // load sees isStateChanged as false.
                geoStateStorageManager.storage.put(selectedState.value, "previous_geo_state_selected")
            }

            // Based on the previous selection, read before it is overwritten; on a first start
            // this is false whatever state was selected.
            val isStateSupported = previousSelectedState != GeoState.NotSupported

            val status =
                stateConfigurationManager.onStateSelected(this, selectedState,
                    isStateChanged, isStateSupported)

            if (status) {
                setState(LauncherState.StateSpecificConfigSuccess)
            } else {
                setState(LauncherState.RetryRequired(ConfigType.STATE_SPECIFIC))
            }
        }
    }

    /**
     * Repeats the state-agnostic config preparation without the version check and goes straight to
     * LocationRequired on success.
     */
    fun continueStartup() {
        viewModelScope.launch {
            setState(LauncherState.Loading)
            // Wait for fetch config to complete before proceeding
            if (configManager.prepareStateAgnosticConfigs(this)) {
                setState(LauncherState.LocationRequired)
            } else {
                setState(LauncherState.RetryRequired(ConfigType.STATE_AGNOSTIC))
            }
        }
    }

    fun start() {
        // Geofencing results reach locationResult through this callback, so it has to be set
        // before onGeoVerified. LiveData only accepts a value assignment on the main
        // thread.
        geofencingManager.resultCallback =
            {
                Logger.info("We have a result $it")
                locationResult.value = it
            }
        // Non-forced, so calling start again after any state has been set does nothing until
        // markStateHandled(false).
        retryConfig(false)
    }

    /**
     * Every state change, including Loading, clears the in-flight flag and marks the state
     * resolved, which is what gates retryConfig.
     */
    private fun setState(state: LauncherState) {
        // The flags below change even when the StateFlow skips an equal value.
        _stateFlow.value = state
        isHalted = false
        isDone = true
    }

    /**
     * Reads a GPS fix; a null fix or null latLng reports LocationError directly. Otherwise the
     * geofencing manager reports through the callback set in start, so start has to run first.
     */
    fun onGeoVerified() {
        viewModelScope.launch {
            val locationFix: LocationFix? = deviceGpsCoordinatesProvider.getDeviceGPSCoordinates()
            val coordinate = locationFix?.latLng
            if (coordinate == null) {
                // viewModelScope runs on the main dispatcher, so this LiveData assignment after
                // the suspending call happens on the main thread.
                locationResult.value = LocationResult.Error(LocationErrorType.LocationError)
            } else {
                Logger.info("Current coordinated is $coordinate")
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
