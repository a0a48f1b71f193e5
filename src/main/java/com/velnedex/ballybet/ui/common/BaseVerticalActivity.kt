/*
 * Base activity for the vertical screens that ties together the bottom navigation bar, the header
 * toolbar, a Compose bottom-sheet menu with a greyed-out overlay, and the view model's flows.
 * Subclasses supply initContent, initNavigation, the view model and onAcknowledgeUrl. onCreate
 * runs initContent, decides how deep links are handled, registers the session-reminder receiver
 * and starts the RESUMED effect observers. init() starts the state and event collectors and links
 * header and overlay clicks to the sheet. onResume repeats the deep-link and geofencing checks,
 * and onPause stops the managers only when finishing.
 */
package com.velnedex.ballybet.ui.common

import app.tracking4.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.features.AppFeatureConfig
import bottomview.BottomViewRemoteConfigManager
import com.fullstory.FS
import com.velnedex.ballybet.R
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.ui.BaseActivity
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.ballybet.ui.features.main.view.common.NetworkNotificationView
import com.velnedex.ballybet.ui.features.main.view.soldavan.handlers.BottomSheetManager
import com.velnedex.ballybet.ui.features.main.view.soldavan.handlers.SoldaVanEventHandlerImpl
import app.analytics2.AnalyticsTracker as SoldaVanEventHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.features.isFeatureEnabled
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import app.features.geolocation.getGeoLocationConfig
import location.LocationPermissionAction
import location.LocationPermissionContract
import location.LocationPermissionResult
import app.location.LocationProviderReceiver
import logging.Logger
import app.navigation.BottomNavigationController
import networkstatus.NetworkStatusFlowSource
import permissions.checkPermissionEnabled
import app.push.PushListener
import rating.RatingPopUpCoordinator
import app.android.registerReceiver
import app.android.showToast
import rewardevents.RewardEventHandler
import rewards.RewardState
import sportsbadge.SportsBadgeUseCase
import app.config3.LogoUrlBuilder
import app.config3.ToolbarNavigationHandler
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lock.LockManager

abstract class BaseVerticalActivity : BaseActivity() {

    val toolbarView by lazy { findViewById<NavHeaderView>(R.id.header_view) }

    // Inflates the bottom menu and the navigation graph, then applies the remote menu configuration
    fun updateBottomMenu(id: Int, destinationId: Int) {
        // The remote menu configuration runs after inflateMenu because it works on the menu items
        // that inflation has just created.
        navigationView.inflateMenu(id)
        // Replaces the controller's graph with the newly inflated one and passes no start
        // arguments.
        navController.setGraph(navController.navInflater.inflate(destinationId), null)
        // A null tint list turns off the view's tint, so each icon keeps its own colours.
        navigationView.itemIconTintList = null
        bottomViewRemoteConfigManager.updateMenuItems(AppFeatureConfig.appFeatures(sdk), navigationView)
        // FullStory would otherwise mask this view in session recordings; unmasking keeps the
        // bottom bar visible.
        FS.unmask(navigationView)
    }

    abstract fun initNavigation()

    abstract fun initContent()

    abstract val viewModel: BaseVerticalViewModel

    val navigationView by lazy {
        findViewById<BottomNavigationView>(R.id.navigation_view)
    }

    lateinit var analyticsTracker: AnalyticsTracker

    abstract fun onAcknowledgeUrl(url: String)

    lateinit var networkStatusFlowSource: NetworkStatusFlowSource

    lateinit var pushListener: PushListener

    lateinit var logoUrlBuilder: LogoUrlBuilder

    lateinit var rewardEventHandler: RewardEventHandler

    lateinit var behaviorTrackerHandler: AnalyticsTracker

    lateinit var ratingPopUpCoordinator: RatingPopUpCoordinator

    lateinit var geoFencingStorageManager: GeoFencingStorage

    lateinit var geoFencingVerifier: GeoFencingVerifier

    lateinit var sportsBadgeUseCase: SportsBadgeUseCase

    lateinit var lockManager: LockManager

    /**
     * The lookup and cast run on first access, so the content view must already hold
     * R.id.main_nav_graph. If that id is missing, the non-null cast throws.
     */
    val navController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_nav_graph) as NavHostFragment
        navHostFragment.navController
    }

    lateinit var navigationDelegate: BottomNavigationController

    /**
     * Missing extras turn into a null acknowledge URL and a play time of 0, and the reminder is
     * still passed to the view model.
     */
    private val sessionReminderBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            viewModel.showSessionReminder(
                context,
                acknowledgeUrl = intent?.getStringExtra("ACKNOWLEDGE_URL"),
                timePlayed = intent?.getLongExtra("TOTAL_PLAY_TIME", 0L) ?: 0L
            )
        }
    }

    internal val networkNotificationView by lazy {
        findViewById<NetworkNotificationView>(R.id.network_notification_view)
    }

    lateinit var bottomViewRemoteConfigManager: BottomViewRemoteConfigManager

    /**
     * The result callback is registered in the initializer, which satisfies Android's rule that
     * registration happen before the activity starts.
     */
    init {
        registerForActivityResult(
            LocationPermissionContract()
        ) { result ->

            val action =
                (result as? LocationPermissionResult.OnPermissionResult)?.action ?: return@registerForActivityResult

            // REQUEST_LOCATION repeats verification as a location change. PERMISSION_SCREEN needs
            // no follow-up, and results that are not OnPermissionResult return early above.
            when (action) {
                LocationPermissionAction.REQUEST_LOCATION ->
                    viewModel.verifyLocation(fromChangeLocation = true)
                LocationPermissionAction.PERMISSION_SCREEN -> Unit
            }
        }
    }

    private val bottomSheetView by lazy {
        findViewById<ComposeView>(R.id.composeBottomSheet)
    }

    val fullGreyedOutContent by lazy {
        findViewById<View>(R.id.greyed_out_content)
    }

    /**
     * Built on first use, so navController, toolbarView and behaviorTrackerHandler must be ready
     * by then, or the lateinit or lookup fails.
     */
    private val headerNavigationDelegate: ToolbarNavigationHandler by lazy {
        ToolbarNavigationHandler(
            navController = navController,
            toolbarView = toolbarView,
            featureNavigator = featureNavigator,
            behaviorTrackerHandler = behaviorTrackerHandler
        )
    }

    /** The side menu's event handler: its items' pages, actions and click tracking. */
    val soldaVanEventHandler: SoldaVanEventHandler by lazy {
        SoldaVanEventHandlerImpl(
            featureNavigator, this, viewModel.verticalUseCaseProvider.logoutUseCase,
            viewModel.verticalManagerProvider.environmentManagerProvider, behaviorTrackerHandler,
        )
    }

    /**
     * Showing the menu reveals the overlay and starts the session timer, and hiding it does the
     * reverse. The trailing lambda copies each reported value into the overlay's alpha.
     */
    internal val bottomSheetManager: BottomSheetManager by lazy {
        BottomSheetManager(
            bottomSheet = bottomSheetView,
            onMenuVisibleAction = {
                fullGreyedOutContent.visibility = View.VISIBLE
                viewModel.startSessionTimerIfFeatureEnabled()
            },
            onMenuInvisibleAction = {
                fullGreyedOutContent.visibility = View.GONE
                viewModel.stopSessionTimerIfFeatureEnabled()
            }
        ) { fullGreyedOutContent.alpha = it }
    }

    internal fun setVerticalUiState(
        uiState: LoginState,
        title: String,
        subtitle: String,
        isUserLogged: Boolean
    ) {
        // The header state is applied directly, while the sheet content is re-set on each call.
        toolbarView.setHeaderState(uiState.headerState)
        bottomSheetView.setContent {
            // Collecting the delegate's selected view as state makes the sheet recompose whenever
            // the header changes the selection.
            val selectContentView = headerNavigationDelegate.selectedContentView.collectAsState()
            VerticalMenuBottomSheetManager(
                uiState = uiState,
                title = title,
                subtitle = subtitle,
                isUserLogged = isUserLogged,
                content = selectContentView.value,
                getContentRemoteImage = logoUrlBuilder::buildDefaultLogoUrl,
                eventHandler = soldaVanEventHandler,
            )
        }

        // takeIf yields null while REWARDS_TAB is off, so the whole rewards block below is
        // skipped.
        val rewardsMenuItem =
            navigationView.menu.findItem(R.id.navigation_host_fragment).takeIf {
                AppFeatureConfig.appFeatures(sdk).isFeatureEnabled(AppFeatures.REWARDS_TAB)
            }

        rewardsMenuItem?.let {
            if (viewModel.isRewardsHidden) {
                // Once the item is removed, later findItem calls return null, so further calls
                // leave the menu alone.
                navigationView.menu.removeItem(R.id.navigation_host_fragment)
            } else {
                // The title shows the pending count when it is positive, so a count of 3 shows
                // "3". A count of 0 or an Empty state falls back to the rewards label.
                rewardsMenuItem.title = when (val rewardState = uiState.rewardState) {
                    is RewardState.Empty -> getString(R.string.navigation_item_rewards)
                    is RewardState.Count -> {
                        val pendingOffers = rewardState.count
                        if (pendingOffers > 0) {
                            pendingOffers.toString()
                        } else {
                            getString(R.string.navigation_item_rewards)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each collector runs through repeatOnLifecycleState for the lifecycle state it names. State
     * and session observers use CREATED, banner and MFE events use STARTED, and network notices
     * use RESUMED.
     */
    fun init() {
        viewModel.initVertical()

        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            // The collector receives the app name as the default title for the state it renders.
            viewModel.mainUiState.value.collect(UiStateCollector(this@BaseVerticalActivity, getString(R.string.app_name)))
        }

        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            observeNavigateToRatingPopUp()
        }

        repeatOnLifecycleState(state = Lifecycle.State.RESUMED) {
            observeNetworkNotificationState(this)
        }

        repeatOnLifecycleState(state = Lifecycle.State.STARTED) {
            observeBannerClick()
        }

        repeatOnLifecycleState(state = Lifecycle.State.STARTED) {
            observeUnifiedMfeEvents()
        }

        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            observeTimeout()
        }

        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            observeReservedLogout()
        }

        // The XMPP popups and the logins that concurrent or expired sessions lead to.
        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            observeXmppUiEffects()
        }

        // Tapping the greyed-out area collapses the sheet.
        fullGreyedOutContent.setOnClickListener {
            bottomSheetManager.bottomSheetBehavior.value.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        headerNavigationDelegate.initActionClickListener(context = this) {
            // The visible action is called directly before half-expanding, so the overlay and
            // session timer start at once instead of waiting for a sheet callback.
            bottomSheetManager.onMenuVisibleAction()
            bottomSheetManager.bottomSheetBehavior.value.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    override fun onSessionResumed() {
        // Launched in lifecycleScope, so the keep-alive call is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch { viewModel.keepAlive() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
        // While onboarding is pending and enabled, deep links stay unobserved and completion is
        // checked asynchronously. Otherwise pending navigation is cleared now.
        if (!viewModel.isOnBoardingCompleted && AppFeatureConfig.appFeatures(viewModel.sdk).isFeatureEnabled(AppFeatures.ON_BOARDING)) {
            lifecycleScope.launch { viewModel.checkOnBoardingCompleted() }
        } else {
            viewModel.deepLinksObserved = true
            viewModel.clearPendingNavigation()
        }

        val filter = IntentFilter("ACTION_SHOW_SESSION_REMINDER_POPUP")

        registerReceiver(
            sessionReminderBroadcastReceiver,
            filter,
            false
        )
        // The view model observes the activity's lifecycle from here on.
        lifecycle.addObserver(viewModel)

        // These observers sit in onCreate, so they run whether or not a subclass calls init().
        repeatOnLifecycleState(state = Lifecycle.State.RESUMED) {
            observeGeolocationUiEffects()
        }

        repeatOnLifecycleState(state = Lifecycle.State.RESUMED) {
            observeNavigationUiEffects()
        }

        repeatOnLifecycleState(state = Lifecycle.State.RESUMED) {
            observeGeneralUiEffects()
        }
    }

    override fun onDestroy() {
        // The listener is removed before destruction, so navigationDelegate must have been set or
        // this throws UninitializedPropertyAccessException.
        navigationDelegate.navController.removeOnDestinationChangedListener(navigationDelegate)
        // unregisterReceiver throws if the receiver was never registered. That case is only logged
        // so that super.onDestroy still runs.
        try {
            unregisterReceiver(sessionReminderBroadcastReceiver)
        } catch (ex: Exception) {
            Logger.appLogger.e("sessionReminderBroadcastReceiver is not registered!")
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing activity stops XMPP, geofencing translation and the vertical manager,
        // so rotation or backgrounding keeps them running.
        if (isFinishing) {
            viewModel.verticalManagerProvider.xmppManager.stop()
            viewModel.verticalManagerProvider.geoFencingTranslationManager.stop()
            viewModel.stopVerticalManager()
        }
    }

    override fun onResume() {
        super.onResume()
        // While the lock is on, deep-link handling, member data and the geofencing checks all wait
        // for a later resume.
        if (lockManager.isLocked) return
        // This picks up the case where onboarding finished after onCreate left deep links
        // unobserved.
        if (!viewModel.deepLinksObserved && viewModel.isOnBoardingCompleted) {
            viewModel.deepLinksObserved = true
            viewModel.clearPendingNavigation()
        }

        viewModel.checkIfDeepLinksAreObservedAndObserveMemberData()

        // With geofencing enabled, location is checked on every resume and again whenever the
        // providers change.
        if (sdk.getGeoLocationConfig()
                .isFeatureEnabled(GeoLocationFeatures.GEO_FENCING)
        ) {
            this.checkLocationVerification()
            val listener = { _: Boolean -> checkLocationVerification() }
            // The provider receiver is created once and reused on later resumes, and its callback
            // ignores the Boolean and re-runs the check.
            if (connectivityReceiver == null) {
                connectivityReceiver = LocationProviderReceiver(listener)
            }
            val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            filter.addAction("android.intent.action.PROVIDER_CHANGED")
            connectivityReceiver?.let {
                registerReceiver(
                    it,
                    filter,
                    false
                )
            }
        }
    }

    private fun checkLocationVerification() {
        // A missing permission leads to the permission screen only when storage reports no missing
        // location. Every other case goes on to verification.
        if (!checkPermissionEnabled() && !geoFencingStorageManager.hasMissingLocation()
        ) {
            requestLocationPermissionScreen()
            return
        }
        viewModel.verifyLocation(onResult = VerifyLocationCallback(this))
    }

    fun requestLocationPermissionScreen() {
        // Verification is reset before the geo-verification screen opens, and that screen is told
        // not to complete the authentication funnel.
        viewModel.verticalManagerProvider.geofencingManager.resetVerification(false)
        featureNavigator.navigateToFeature(
            this, NavigationDestination.GeoVerification(shouldCompleteAuthenticationFunnel = false)
        )
    }
}
