/*
 * Checks location permission and device location services before the user can continue, and
 * renders Compose content for a new or an old flow, chosen by a remote flag. onCreate draws the
 * first content, then collects the view model's uiState while STARTED and its events while
 * RESUMED; each state leads to a permission request, a settings check, a popup, navigation or
 * finish. onPermissionsResult reduces a batch of results to one, then either starts verification
 * or shows the denied content through updateViewWithDeniedLocationData and updateView. When
 * services are off, handleLocationServiceDisabledState runs a Play services settings check, and
 * onResume re-checks everything after the user returns from system settings.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.config4.AppBuildConfig
import config.provider.BuildConfigurationManager
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.managers.permission.NotificationPermissionManager
import com.velnedex.ballybet.core.ui.geofencing.GeoFencingPopupFragment
import com.velnedex.ballybet.corecontract.configuration.offline.CoreRenleNex
import com.velnedex.ballybet.features.geolocation.presentation.view.component.LocationServicesScreenComponent
import com.velnedex.ballybet.features.geolocation.presentation.view.component.ShareLocationScreen
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import navigation.FeatureNavigator
import com.velnedex.compose.theme.BallyTheme
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import dagger.hilt.android.AndroidEntryPoint
import app.config.GeoLocationConfiguration
import app.config.OnBoardingActionScreenData
import geolocation.GeoVerificationCallback
import locationservices.isLocationEnabled
import geolocation.LocationSettingsReceiver
import app.geo.GeoStateStore
import utils.IntentUtils
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.LocationRequestProvider
import app.modules.ModuleConfigRegistry
import core.features.isFeatureEnabled
import app.util.PermissionChecker
import permissions.PermissionResult
import popup.GeoFencingPopupData
import renlenex.getCoreOfflineConfig
import app.ui.state.LocationContent
import app.ui.state.ShareLocationUiState
import app.ui.state.UiState
import uistate.VerifyState
import geolocation2.LocationResult

@AndroidEntryPoint
class GeoVerificationActivity : Hilt_GeoVerificationActivity() {

    @Inject
    lateinit var appConfigProvider: AppBuildConfig

    @Inject
    lateinit var sdk: ModuleConfigRegistry

    @Inject
    lateinit var intentUtilsImpl: IntentUtils

    @Inject
    lateinit var geoStateStorageManagerImpl: GeoStateStore

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    @Inject
    lateinit var locationRequestProvider: LocationRequestProvider

    @Inject
    lateinit var notificationPermissionManager: NotificationPermissionManager

    @Inject
    lateinit var buildConfigurationManager: BuildConfigurationManager

    private val viewModel: GeoVerificationViewModel by viewModels()

    /**
     * Read once, on first access, from the view model's configuration and then reused; it may be
     * null, and every caller below guards with ?. so a missing configuration simply skips the
     * screen update.
     */
    private val geolocationConfiguration: GeoLocationConfiguration? by lazy {
        viewModel.appConfigurationManager.geolocationConfiguration
    }

    // Receives the outcome of the system dialog that asks to enable location services
    private val startForResult: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The user accepted the system dialog, so only the error state is refreshed and no
                // content is redrawn here.
                viewModel.updateErrorState()
            } else {
                // The dialog was declined. The needsEnableLocationServices content is shown, whose
                // button opens the app settings page rather than location settings. If the
                // configuration or that entry is null, the current content stays as it is.
                geoConfigOrNull()?.needsEnableLocationServices?.let { needsEnableLocationServices ->
                    updateView(
                        stateConfigurationData = needsEnableLocationServices,
                        onActionClick = {
                            with(viewModel) {
                                intentUtilsImpl.openAppSettings()
                                // Resetting after leaving for settings lets the state machine
                                // start over when the user returns.
                                resetState(null)
                            }
                        }
                    )
                }
            }
        }

    override fun onPermissionsResult(effects: List<PermissionResult>) {
        // Only the two location permissions decide the outcome; other results in the batch, such
        // as POST_NOTIFICATIONS from requestNewFlowPermissions, are dropped here.
        val checkedLocations = effects
            .filter { effect ->
                effect.permission == Manifest.permission.ACCESS_FINE_LOCATION ||
                    effect.permission == Manifest.permission.ACCESS_COARSE_LOCATION
            }

        // Reduces the batch to one result. Any Granted wins, so FINE Denied plus COARSE Granted
        // gives COARSE Granted. If no location result is present, the first result of the whole
        // batch is used, and effects must then be non-empty or first() throws. If every location
        // result is Denied or Rationale, the first one is kept, so FINE Rationale plus COARSE
        // Denied gives Rationale.
        val permission: PermissionResult = when {
            checkedLocations.any { it is PermissionResult.Granted } -> checkedLocations.first { it is PermissionResult.Granted }
            // With the three-permission request, a batch holding only a POST_NOTIFICATIONS result
            // lands here, and that result then picks the branch below.
            checkedLocations.isEmpty() -> effects.first()
            // A location result that is neither Denied nor Rationale, such as RevokedByPolicy,
            // turns the outcome into a synthetic Denied. For example, FINE Rationale plus COARSE
            // RevokedByPolicy yields Denied("").
            checkedLocations.any { it !is PermissionResult.Denied && it !is PermissionResult.Rationale } -> PermissionResult.Denied("")
            else -> checkedLocations.first()
        }

        // Only the old flow records the result in the view model; the new flow relies on onResume
        // to decide what to do next.
        if (!viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
            viewModel.resetState(permission)
        }

        // Denied and RevokedByPolicy share the denied content; Rationale shows the same content
        // and, in the old flow, also a popup.
        when (permission) {
            is PermissionResult.Granted -> viewModel.startLocationVerification()
            is PermissionResult.Denied -> updateViewWithDeniedLocationData()
            is PermissionResult.RevokedByPolicy -> updateViewWithDeniedLocationData()
            is PermissionResult.Rationale -> {
                updateViewWithDeniedLocationData()

                if (!viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
                    // The tag is shared with the other popups in this class, so each is shown
                    // under the same name in the fragment manager.
                    GeoFencingPopupFragment(
                        data = GeoFencingPopupData(
                            title = getString(R.string.geo_location_comply_failed_header),
                            iconUrl = null,
                            message = getString(R.string.permission_location_body),
                            buttonLabel = null
                        ),
                        onDismiss = null
                    ).show(supportFragmentManager, "geo-comply-popup")
                }
            }
        }
    }

    /**
     * Used when device location services are off. It sets up a receiver for the settings outcome,
     * then asks Play services whether the current location request is satisfiable.
     * GeoVerificationCallback is handed this activity, the receiver and startForResult.
     */
    private fun handleLocationServiceDisabledState() {
        // Enabled services only refresh the error state. Otherwise the new flow shows the
        // needsEnableLocationServices content, and the old flow shows a popup with a fixed title
        // and body.
        val receiver = LocationSettingsReceiver { isServiceEnabled ->
            if (isServiceEnabled) {
                viewModel.updateErrorState()
            } else {
                if (viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
                    val onActionClick: () -> Unit = {
                        with(viewModel) {
                            intentUtilsImpl.openAppSettings()
                            resetState(null)
                        }
                    }

                    geolocationConfiguration?.needsEnableLocationServices?.let { needsEnableLocationServices ->
                        updateView(
                            stateConfigurationData = needsEnableLocationServices,
                            onActionClick = onActionClick
                        )
                    }
                } else {
                    GeoFencingPopupFragment(
                        data = GeoFencingPopupData(
                            title = getString(R.string.location_services_disabled_message),
                            iconUrl = null,
                            message = getString(R.string.permission_location_body),
                            buttonLabel = null
                        ),
                        onDismiss = null
                    ).show(supportFragmentManager, "geo-comply-popup")
                }
            }
        }

        // The settings check is made against the same request the provider builds for
        // verification.
        val locationRequest: LocationRequest = locationRequestProvider.buildRequest()

        val locationSettingsLauncher = startForResult
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        // Marks location as required for this check, so the system dialog offers no option to skip
        // it.
        builder.setAlwaysShow(true)

        val settingsClient = LocationServices.getSettingsClient(this)
        // The check runs asynchronously; its result reaches the listener below later on the main
        // thread.
        val task = settingsClient.checkLocationSettings(builder.build())

        task.addOnCompleteListener(
            GeoVerificationCallback(
                activity = this,
                receiver = receiver,
                launcher = locationSettingsLauncher
            )
        )
        // Runs right away, before the settings task completes, so the state is reset while the
        // check is still pending.
        viewModel.resetState(null)
    }

    private fun geoConfigOrNull(): GeoLocationConfiguration? = geolocationConfiguration

    /**
     * Both flows open the location settings page, but they show different content:
     * needsEnableLocationServices in the new flow and needsSettingsAccess in the old one. If that
     * entry is null, nothing changes.
     */
    private fun updateViewWithDeniedLocationData() {
        if (viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
            val onActionClick: () -> Unit = {
                with(viewModel) {
                    intentUtilsImpl.openLocationSettings()
                    resetState(null)
                }
            }

            geolocationConfiguration?.needsEnableLocationServices?.let { needsEnableLocationServices ->
                updateView(
                    stateConfigurationData = needsEnableLocationServices,
                    onActionClick = onActionClick
                )
            }
        } else {
            geolocationConfiguration?.needsSettingsAccess?.let { needsSettingsAccess ->
                updateView(
                    stateConfigurationData = needsSettingsAccess,
                    onActionClick = {
                        with(viewModel) {
                            intentUtilsImpl.openLocationSettings()
                            resetState(null)
                        }
                    }
                )
            }
        }
    }

    /**
     * Builds one ShareLocationUiState from a configuration entry and replaces the whole Compose
     * content with it, so each call discards what was drawn before. onActionClick is only wired
     * into the new flow's screen.
     */
    private fun updateView(stateConfigurationData: OnBoardingActionScreenData, onActionClick: () -> Unit) {
        val uiState = with(viewModel) {
            ShareLocationUiState(
                locationContent = LocationContent(
                    title = stateConfigurationData.title,
                    details = stateConfigurationData.details,
                    locationIconUrl = buildUrl(stateConfigurationData.locationIconUrl),
                    topImageUrl = buildUrl(stateConfigurationData.topImageUrl),
                    actionTitle = stateConfigurationData.actionTitle,
                    additionalIconUrl = stateConfigurationData.additionalIconUrl?.let {
                        // Unlike the other images, this optional icon is resolved against the
                        // environment base URL with resolveRelativeUrl; a null path stays null.
                        urlUtilsImpl.resolveRelativeUrl(
                            baseUrl = environmentProvider.getBaseUrl(),
                            path = it
                        )
                    },
                    backgroundUrl = buildUrl(stateConfigurationData.backgroundUrl),
                    fullScreenBackgroundUrl = buildUrl(stateConfigurationData.fullScreenBackgroundUrl),
                    logoUrl = stateConfigurationData.ventureLogoUrl?.let {
                        // A configured venture logo is made absolute against the base URL; without
                        // one, the white product logo from logoProvider is used.
                        urlUtilsImpl.toAbsoluteUrl(
                            link = it,
                            hostUrl = environmentProvider.getBaseUrl()
                        ).toString()
                    } ?: logoProvider.buildLogoUrl(ProductLogoColor.WHITE)
                ),
                showDebugInfo = appConfigProvider.isDebuggable()
            )
        }

        setContent {
            BallyTheme {
                // The flag is read again each time this content composes, not once when updateView
                // runs.
                when (viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
                    true -> {
                        LocationServicesScreenComponent(
                            shareLocationUiState = uiState,
                            viewModelInputs = viewModel,
                            onSettingsClick = onActionClick
                        )
                    }

                    false -> {
                        ShareLocationScreen(
                            data = uiState,
                            viewModelInputs = viewModel
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Slide-in entry animation; onPause plays the matching exit animation when finishing.
        overridePendingTransition(R.anim.slide_in_horizontal_end, R.anim.no_change)

        // The new flow starts with a placeholder screen that has no UI state and a no-op settings
        // click, and waits for a state from the view model. The old flow draws the
        // canRequestPermissions content at once if it is configured.
        if (viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
            setContent {
                BallyTheme {
                    when (viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
                        true -> {
                            LocationServicesScreenComponent(
                                shareLocationUiState = null,
                                viewModelInputs = viewModel,
                                onSettingsClick = { }
                            )
                        }

                        // Unreachable in practice because the outer if already checked the flag,
                        // but the when must cover both values.
                        false -> {}
                    }
                }
            }
        } else if (geoConfigOrNull()?.canRequestPermissions != null) {
            updateView(
                geolocationConfiguration!!.canRequestPermissions!!,
                onActionClick = {
                    with(viewModel) {
                        intentUtilsImpl.openLocationSettings()
                        resetState(null)
                    }
                }
            )
        }

        // Registers the view model as a lifecycle observer before collection starts.
        lifecycle.addObserver(viewModel)

        // Collection runs only while at least STARTED, so states emitted in the background are
        // handled on return.
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.uiState.collect {
                when (it) {
                    is VerifyState.LocationResultReceived -> {
                        val response = it.result
                        // When no failure text is configured, the popup shows an empty message.
                        val failureMessage = geoConfigOrNull()?.locationPopupConfig?.failureText ?: ""

                        when (response) {
                            is LocationResult.Ready -> {
                                // Callers can pass this extra to simply close the screen on
                                // success, returning to whatever launched it.
                                if (intent.getBooleanExtra("ROUTE_TO_MAIN_UPON_COMPLETION", false)) {
                                    finish()
                                } else if (sdk.getCoreOfflineConfig().isFeatureEnabled(CoreRenleNex.SINGLE_STATE)) {
                                    viewModel.proceedWithSingleStateApp()
                                } else {
                                    featureNavigator.navigateToFeature(
                                        context = this@GeoVerificationActivity,
                                        type = NavigationDestination.StateSelectionDestination(
                                            StateSelectorParentScreen.GEO_VERIFICATION
                                        )
                                    )
                                    finish()
                                }
                            }

                            is LocationResult.Idle, is LocationResult.Error -> {
                                // Idle and Error share the non-state error popup. Dismissing it
                                // refreshes the error state so the flow can try again.
                                GeoFencingPopupFragment(
                                    data = GeoFencingPopupData(
                                        title = getString(R.string.location_services_nonstate_error_message),
                                        iconUrl = geoConfigOrNull()?.needsSettingsAccess?.locationIconUrl,
                                        message = failureMessage,
                                        buttonLabel = getString(R.string.location_services_error_action)
                                    ),
                                    onDismiss = { viewModel.updateErrorState() }
                                ).show(supportFragmentManager, "geo-comply-popup")
                            }
                        }
                    }

                    is VerifyState.PermissionChecked -> {
                        // An error sends the user straight to location settings and resets. With
                        // no error, disabled services take priority over permissions.
                        when (it.hasError) {
                            true -> {
                                intentUtilsImpl.openLocationSettings()
                                viewModel.resetState(null)
                            }
                            false -> {
                                if (!isLocationEnabled(this@GeoVerificationActivity)) {
                                    handleLocationServiceDisabledState()
                                } else {
                                    when {
                                        // Either precise or approximate permission is enough to
                                        // start verification; with neither, both are requested
                                        // together.
                                        PermissionChecker.isGranted(
                                            context = this@GeoVerificationActivity,
                                            permission = Manifest.permission.ACCESS_FINE_LOCATION
                                        ) || PermissionChecker.isGranted(
                                            context = this@GeoVerificationActivity,
                                            permission = Manifest.permission.ACCESS_COARSE_LOCATION
                                        ) -> {
                                            viewModel.startLocationVerification()
                                        }
                                        else -> {
                                            permissionRequest.launch(
                                                arrayOf(
                                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is VerifyState.Reset -> {
                        // The old flow redraws the canRequestPermissions content. The new flow
                        // re-requests permissions in a coroutine, because
                        // requestNewFlowPermissions suspends.
                        if (!viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
                            geoConfigOrNull()?.canRequestPermissions?.let { canRequestPermissions ->
                                updateView(
                                    stateConfigurationData = canRequestPermissions,
                                    onActionClick = {
                                        with(viewModel) {
                                            intentUtilsImpl.openLocationSettings()
                                            resetState(null)
                                        }
                                    }
                                )
                            }
                        } else {
                            lifecycleScope.launch {
                                requestNewFlowPermissions()
                            }
                        }
                    }

                    is VerifyState.Other -> {}
                }
            }
        }

        // Events are collected only while RESUMED. Empty navigates to the destination for the
        // stored geo state code without finishing this activity.
        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            viewModel.events.collect {
                when (it) {
                    is UiState.Empty -> {
                        featureNavigator.navigateToFeature(
                            context = this@GeoVerificationActivity,
                            type = NavigationDestination.NavigateToStateDestination(geoStateStorageManagerImpl.getGeoState().code)
                        )
                    }
                }
            }
        }

        // At creation, the old flow asks for notification permission. The new flow checks location
        // services at once, and a device with them off goes straight into the settings check.
        if (!viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()) {
            notificationPermissionManager.requestNotificationPermission()
        } else if (!isLocationEnabled(this)) {
            handleLocationServiceDisabledState()
        }
    }

    /**
     * Waits 100 ms before launching the request. When the build configuration asks for
     * notifications, POST_NOTIFICATIONS is requested in the same batch as location, and
     * onPermissionsResult filters it out again.
     */
    private suspend fun requestNewFlowPermissions() {
        delay(100)

        if (buildConfigurationManager.shouldRequestNotifications()) {
            permissionRequest.launch(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else {
            permissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Plays the exit animation only when the activity is actually closing, not when it is
        // merely covered.
        if (isFinishing) {
            overridePendingTransition(R.anim.no_change, R.anim.slide_out_horizontal_end)
        }
    }

    /**
     * Re-evaluates on every resume, which includes coming back from the app or location settings
     * opened above.
     */
    override fun onResume() {
        super.onResume()

        val hasLocationPermissions = PermissionChecker.isGranted(this@GeoVerificationActivity, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionChecker.isGranted(this@GeoVerificationActivity, Manifest.permission.ACCESS_COARSE_LOCATION)

        // New flow with permission and services on: verification starts directly, for example
        // after the user enabled services in settings.
        if (viewModel.remoteFeatureConfigurationProvider.isNewGeoFlowEnabled() &&
            hasLocationPermissions &&
            isLocationEnabled(this@GeoVerificationActivity)
        ) {
            viewModel.startLocationVerification()
        } else {
            with(viewModel) {
                // True only in the new flow when neither location permission is held.
                val shouldResetState = !hasLocationPermissions && remoteFeatureConfigurationProvider.isNewGeoFlowEnabled()

                // Two cases clear the error and push Reset. A stored Denied result whose
                // permission has since been granted in settings is one. The other is the new flow
                // without permission, where the Reset branch then calls requestNewFlowPermissions.
                if ((errorState.value is PermissionResult.Denied && hasLocationPermissions) || shouldResetState) {
                    errorState.value = null

                    // Retries compareAndSet until the value read matches, so a concurrent update
                    // cannot be overwritten with a stale comparison; the loop ends once Reset is
                    // stored.
                    while (true) {
                        val current = uiState.value
                        if (uiState.compareAndSet(current, VerifyState.Reset)) {
                            break
                        }
                    }
                }
            }
        }
    }
}
