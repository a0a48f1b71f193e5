/*
 * Runs the app's launch screen. It sets up the startup hooks, then watches a maintenance config.
 * While no maintenance is flagged, it wires the view model's location result and launcher state
 * stream into handlers. Those handlers show dialog popups, start in-app updates, check geolocation
 * or hand off to the next activity. The startupWired flag ensures this wiring happens once per
 * activity instance, however often the maintenance flow emits. LauncherUpdateCallback feeds update
 * outcomes back: a forced completion finishes the activity, a soft one resumes startup, and
 * failures fall back to a dialog popup.
 */
package com.velnedex.ballybet.ui.features.launcher

import app.util.startActivityClearTop
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.config3.LogoUrlBuilder
import com.velnedex.ballybet.R
import com.velnedex.ballybet.corecontract.configuration.offline.CoreRenleNex
import com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigActivity
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import com.velnedex.ballybet.ui.features.launcher.common.ActivitySelectionHandler
import com.velnedex.ballybet.ui.features.launcher.mvvm.vm.LauncherViewModel
import com.velnedex.ballybet.ui.features.launcher.popup.LauncherDialogPopupFragment
import com.velnedex.ballybet.ui.features.launcher.popup.LauncherDialogPopupType
import com.velnedex.ballybet.ui.features.launcher.retrypopup.RetryPopUpFragment
import com.velnedex.ballybet.ui.features.launcher.screen.LauncherScreen
import com.velnedex.ballybet.ui.features.launcher.screen.StateLoaderScreen
import com.velnedex.ballybet.ui.features.onboarding.OnBoardingVerticalSelectionHandler
import com.velnedex.ballybet.ui.features.statechange.StateChangeHandler
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import core.features.isFeatureEnabled
import geoconfig.geoLocationConfig
import app.geo.GeoStateStore
import app.galvolix.routing.RouteResult
import geo.routing.GeoVerificationRequirement
import app.update.AppUpdateController
import inappupdate.UpdateCallback
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.launch
import app.galvolix.launcher.HideOnAnimationEnd
import app.galvolix.launcher.LauncherRetryListener
import app.galvolix.launcher.LauncherUpdateResultListener
import launcherstate.LauncherState
import geolocation2.LocationResult
import locationservices.isLocationEnabled
import logging.Logger.AppLogger
import maintenance.MaintenanceConfigProvider
import offlineconfig.coreOfflineConfig
import routing.Router2
import app.context2.ContextHolder
import startup.LauncherCallback
import trackingstorage.TrackingStorageManager
import vertical.VerticalProvider

/**
 * Implements LauncherCallback so startup can be resumed from outside through continueStartup,
 * which only delegates to the view model.
 */
@AndroidEntryPoint
class LauncherActivity : Hilt_LauncherActivity(), LauncherCallback {

    @Inject lateinit var router: Router2
    /**
     * Evaluated in isUserGeoVerified; only a RouteSuccess result counts as verified, and every
     * other result is treated as unverified.
     */
    @Inject lateinit var geoVerificationStatusProvider: GeoVerificationRequirement
    /**
     * Receives updateCallback and the intent-sender launcher in onCreate, and is asked to attempt
     * an update whenever an InAppUpdate state arrives.
     */
    @Inject internal lateinit var googleInAppUpdateManager: AppUpdateController
    @Inject lateinit var shortcutManager: ContextHolder
    /**
     * Read twice: LocationRequired compares its state with GeoState.NotSupported, and the
     * state-selector loader screen displays it.
     */
    @Inject lateinit var geoStateStorageManager: GeoStateStore
    @Inject lateinit var configProvider: TrackingStorageManager
    @Inject lateinit var stateChangeHandler: StateChangeHandler
    @Inject lateinit var verticalSelectionHandler: OnBoardingVerticalSelectionHandler
    @Inject lateinit var verticalProvider: VerticalProvider
    @Inject internal lateinit var logoProvider: LogoUrlBuilder
    @Inject lateinit var activitySelectionHandler: ActivitySelectionHandler
    /**
     * Its config flow gates the whole startup wiring in onCreate, so nothing reacts to launcher
     * states until it emits a non-maintenance value.
     */
    @Inject internal lateinit var maintenanceConfigProvider: MaintenanceConfigProvider

    internal val launcherViewModel by viewModels<LauncherViewModel>()

    /**
     * Created together with the activity and holding a reference to it; it is handed to the update
     * manager in onCreate and also used directly for UpdatePopup states.
     */
    private val updateCallback = LauncherUpdateCallback(this)

    /**
     * Stays false until the first non-maintenance config value; it stops the observer, collector
     * and callback registrations from being added again when the maintenance flow re-emits or its
     * collection restarts.
     */
    private var startupWired = false

    override fun continueStartup() {
        launcherViewModel.continueStartup()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Results posted under this key are delivered to LauncherRetryListener, but only while
        // this activity is at least STARTED, because the listener is tied to its lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "RETRY_POP_UP_RESULT",
            this,
            LauncherRetryListener(this)
        )
        // When the resource is true, the flag is set here, before any launcher state is handled,
        // because the LocationRequired branch reads it to skip the vertical check.
        if (resources.getBoolean(R.bool.no_prompt_vertical_switching)) {
            // enable no prompt vertical switching when launcher gets shown
            sdk.setModuleFlag(
                sdk.coreOfflineConfig,
                CoreRenleNex.NO_PROMPT_VERTICAL_SWITCHING,
                true
            )
        }

        if (!launcherViewModel.appConfigurationProvider.isProduction()) {
            // adds a launcher shortcut to the external dev config screen
            shortcutManager.pushShortcut(ExternalDevConfigActivity::class.java)
        }

        installSplashScreen()

        router.start()

        // The view model starts before the maintenance check resolves; its states are only
        // consumed once the launcherState collector below is wired.
        launcherViewModel.start()

        // The Activity Result API requires registration before the activity reaches STARTED, so it
        // happens in onCreate; update flow results go to LauncherUpdateResultListener.
        val activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            LauncherUpdateResultListener(this)
        )

        googleInAppUpdateManager.setup(updateCallback, activityResultLauncher)

        // Maintenance config is watched from CREATED onward. A maintenance flag clears the task
        // down to UnderMaintenanceActivity, and the first other value runs the normal startup wiring
        // below.
        repeatOnLifecycleState(Lifecycle.State.CREATED) {
            maintenanceConfigProvider.observeConfig()
                .collect { fcmUnderMaintenanceConfig ->
                    if (fcmUnderMaintenanceConfig.isUnderMaintenance) {
                        // Clears the task down to the maintenance screen. A missing title becomes
                        // an empty string, the other fields may stay null, and an unparsable
                        // button color becomes null instead of throwing.
                        startActivityClearTop(
                            bundleOf(
                                "MAINTENANCE_DATA_KEY" to UnderMaintenanceData(
                                    fcmUnderMaintenanceConfig.data?.message,
                                    fcmUnderMaintenanceConfig.data?.title ?: "",
                                    fcmUnderMaintenanceConfig.data?.backgroundImageUrl,
                                    fcmUnderMaintenanceConfig.data?.backgroundMobileImageUrl,
                                    fcmUnderMaintenanceConfig.data?.buttonUrl,
                                    fcmUnderMaintenanceConfig.data?.buttonColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                                )
                            ),
                            UnderMaintenanceActivity::class
                        )
                    } else if (!startupWired) {
                        // Set before any wiring, so a later emission of the config that is not
                        // under maintenance skips this whole block.
                        startupWired = true
                        // Any location result other than Ready opens geo verification with true; a
                        // Ready result confirms the location on the view model.
                        launcherViewModel.locationResult.observe(
                            this@LauncherActivity,
                            Observer {
                                if (it !is LocationResult.Ready) {
                                    featureNavigator.navigateToFeature(
                                        this@LauncherActivity,
                                        NavigationDestination.GeoVerification(true)
                                    )
                                } else {
                                    launcherViewModel.onLocationConfirmed()
                                }
                            }
                        )

                        // Nested inside the CREATED block, this collection runs only while the
                        // activity is at least STARTED and restarts after each return to that
                        // state, so states are handled only while the activity is visible.
                        repeatOnLifecycleState(Lifecycle.State.STARTED) {
                            launcherViewModel.launcherState
                                .collect { launcherState -> handleLauncherState(launcherState) }
                        }
                        // Both registrations run once per activity instance, because startupWired
                        // guards them.
                        stateChangeHandler.registerStateChangeCallbacks()
                        verticalSelectionHandler.registerVerticalSelectionCallbacks()
                    }
                }
        }
    }

    /**
     * Maps each launcher state to UI or navigation, then tells the view model the state was
     * handled unless the launcher has halted or finished.
     */
    private fun handleLauncherState(launcherState: LauncherState) {
        when (launcherState) {
            is LauncherState.Maintenance -> {
                // Every dialog shown by this activity uses the tag "launcher-dialog-popup"; only
                // the maintenance dialog carries the state's message.
                LauncherDialogPopupFragment(
                    LauncherDialogPopupType.TYPE_MAINTENANCE,
                    launcherState.message
                ).show(
                    supportFragmentManager,
                    "launcher-dialog-popup"
                )
            }
            is LauncherState.Unsupported -> {
                LauncherDialogPopupFragment(
                    LauncherDialogPopupType.TYPE_UNSUPPORTED,
                    null
                ).show(
                    supportFragmentManager,
                    "launcher-dialog-popup"
                )
            }
            is LauncherState.InAppUpdate -> {
                // The outcome comes back through updateCallback, either as onUpdateCompleted or as
                // showFallbackPopup.
                googleInAppUpdateManager.attemptGoogleInAppUpdate(
                    forceUpdate = launcherState.forceUpdate,
                    url = launcherState.url
                )
            }

            is LauncherState.UpdatePopup -> {
                // Passes a null error, so no log line is written before the popup appears.
                updateCallback.showFallbackPopup(null, launcherState.message, launcherState.forceUpdate)
            }
            is LauncherState.LocationRequired -> {
                // Both conditions must hold: the geo state is not NotSupported, and either the
                // no-prompt flag is on or a vertical is stored. Example: geo supported, flag off
                // and no vertical means the multi-state onboarding starts and this activity
                // finishes.
                if (geoStateStorageManager.getGeoState() != GeoState.NotSupported &&
                    (sdk.coreOfflineConfig.isFeatureEnabled(CoreRenleNex.NO_PROMPT_VERTICAL_SWITCHING) ||
                        verticalProvider.getVertical() != null)
                ) {
                    // Location is checked only when geofencing is enabled and its override is
                    // inactive; otherwise the location is confirmed without any check.
                    if (sdk.geoLocationConfig.isFeatureEnabled(GeoLocationFeatures.GEO_FENCING) &&
                        !launcherViewModel.geoFencingOverride.isActive()
                    ) {
                        checkUserLocation()
                    } else {
                        launcherViewModel.onLocationConfirmed()
                    }
                } else {
                    startMultiStateOnboardJourney()
                    finish()
                }
            }
            is LauncherState.StateSpecificConfigSuccess -> {
                handleStateSpecificConfigSuccess()
            }
            is LauncherState.RetryRequired -> {
                supportFragmentManager.let {
                    RetryPopUpFragment.show(
                        it,
                        launcherState.configType
                    )
                }
            }
            is LauncherState.Loading -> {
                // Lets the window extend past the screen limits, so the loader content can draw
                // edge to edge.
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                // The splash variant depends on a resource boolean.
                showLaunchLoader(resources.getBoolean(R.bool.show_vertical_splash))
            }
            else -> {}
        }

        // Runs after every branch, including states with no handler.
        if (!launcherViewModel.isHalted && !launcherViewModel.isDone) {
            launcherViewModel.markStateHandled(false)
        }
    }

    /**
     * Each Loading state calls setContent again, which replaces the whole composed content.
     */
    private fun showLaunchLoader(showVerticalSplash: Boolean) {
        setContent {
            BallyTheme(null, null, null, false) {
                // The state loader screen is used only when the intent carries
                // LAUNCHED_BY_STATE_SELECTOR and SINGLE_STATE is off. Example: the extra is true
                // but SINGLE_STATE is on, so the plain LauncherScreen is shown.
                if (intent.getBooleanExtra("LAUNCHED_BY_STATE_SELECTOR", false) &&
                    !sdk.coreOfflineConfig.isFeatureEnabled(CoreRenleNex.SINGLE_STATE)
                ) {
                    StateLoaderScreen(
                        geoStateStorageManager.getGeoState(),
                        logoProvider.buildDefaultLogoUrl(),
                        showVerticalSplash
                    )
                } else {
                    LauncherScreen(
                        logo = logoProvider.buildDefaultLogoUrl(),
                        showVerticalSplash = showVerticalSplash
                    )
                }
            }
        }
    }

    /**
     * Suspends while the requirement is evaluated, and returns true only for RouteSuccess.
     */
    private suspend fun isUserGeoVerified(): Boolean {
        return geoVerificationStatusProvider.evaluate() == RouteResult.RouteSuccess
    }

    private fun checkUserLocation() {
        lifecycleScope.launch {
            // The && short-circuits, so the device location setting is read only after geo
            // verification succeeds; failing either check opens geo verification.
            if ((isUserGeoVerified() && isLocationEnabled(this@LauncherActivity))) {
                launcherViewModel.onGeoVerified()
            } else {
                featureNavigator.navigateToFeature(
                    this@LauncherActivity,
                    NavigationDestination.GeoVerification(true)
                )
            }
        }
    }

    /**
     * Starts the activity chosen from the current intent, finishes this one, and then plays a
     * shrinking circular reveal over its content.
     */
    private fun handleStateSpecificConfigSuccess() {
        lifecycleScope.launch {
            // The current intent is the one stored by onNewIntent, if a newer intent has arrived.
            val launchIntent = activitySelectionHandler.getLaunchIntent(this@LauncherActivity, intent)

            startActivity(
                launchIntent
            )
            finish()
            val contentView = findViewById<ViewGroup>(android.R.id.content)

            // The reveal is centred on the content and shrinks from a radius of max(w, h) to 0.
            // Example: 1080x2400 gives centre (540, 1200) and start radius 2400, which is larger
            // than the roughly 1316 px distance to any corner, so the whole view starts visible.
            val w = contentView.width
            val h = contentView.height

            // ADD A CIRCULAR REVEAL ON TOP OF THIS ACTIVITY.
            val revealAnimation =
                ViewAnimationUtils.createCircularReveal(
                    contentView,
                    w / 2,
                    h / 2,
                    max(w, h).toFloat(),
                    0F
                )
            // Runs for 650 ms at a constant rate after a 20 ms delay; HideOnAnimationEnd gets the
            // content view so it can act on it once the animation ends.
            revealAnimation.duration = 650
            revealAnimation.startDelay = 20
            revealAnimation.interpolator = LinearInterpolator()
            revealAnimation.addListener(HideOnAnimationEnd(contentView))
            revealAnimation.start()
        }
    }

    /**
     * With geofencing off, the user goes to state selection with GEO_VERIFICATION as the parent.
     * With it on, geo verification opens with false, whereas the location checks elsewhere pass
     * true.
     */
    private fun startMultiStateOnboardJourney() {
        lifecycleScope.launch {
            if (!sdk.geoLocationConfig.isFeatureEnabled(GeoLocationFeatures.GEO_FENCING)) {
                featureNavigator.navigateToFeature(
                    this@LauncherActivity,
                    NavigationDestination.StateSelectionDestination(StateSelectorParentScreen.GEO_VERIFICATION)
                )
            } else {
                featureNavigator.navigateToFeature(
                    this@LauncherActivity,
                    NavigationDestination.GeoVerification(false)
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later reads, such as the state-selector extra in
        // showLaunchLoader and getLaunchIntent, see the newest intent.
        setIntent(intent)
    }

    /**
     * Bridges in-app update outcomes back to the activity it holds.
     */
    internal class LauncherUpdateCallback(private val activity: LauncherActivity) :
        UpdateCallback {
        override fun onUpdateCompleted(forced: Boolean) {
            // A forced update that completes finishes the launcher; a non-forced one resumes
            // startup through the view model.
            if (forced) {
                activity.finish()
            } else {
                activity.continueStartup()
            }
        }

        override fun showFallbackPopup(
            e: String?,
            message: String?,
            forced: Boolean
        ) {
            // The error text is logged only when present; the popup is shown either way.
            if (e != null) {
                AppLogger.e("Falling back to show custom popup..... [ $e ]")
            }
            // The dialog is skipped while the activity is finishing, so no fragment transaction is
            // started on a closing activity; forced chooses between the force and soft update
            // popup types.
            if (!activity.isFinishing) {
                LauncherDialogPopupFragment(
                    if (forced) {
                        LauncherDialogPopupType.TYPE_FORCE_UPDATE
                    } else {
                        LauncherDialogPopupType.TYPE_SOFT_UPDATE
                    },
                    message
                ).show(activity.supportFragmentManager, "launcher-dialog-popup")
            }
        }
    }
}
