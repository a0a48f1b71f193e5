package com.velnedex.ballybet.ui.features.sports.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.features.appFeatures
import app.navigation.BottomNavigationController
import com.velnedex.ballybet.R
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.sports_contract.navigation.model.SportsTabType
import com.velnedex.ballybet.ui.features.featurenavigator.ExternalScreenNavigationProxy
import com.velnedex.ballybet.ui.features.featurenavigator.item.SportsNavigationItem
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import connector.NavigationConnector
import deeplink.DeepLinkRoute.CasinoRoute
import app.ui.state2.UiEffect
import core.features.isFeatureEnabled
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.route.ExploreRoute
import app.navigation.route.HomeRoute
import app.navigation.route.LiveRoute
import app.navigation.route.MyBetsRoute
import app.navigation.route.NavGraphInfoLocal
import vertical.VerticalInitStateProvider

internal class SportsActivity : Hilt_SportsActivity() {

    override val viewModel by viewModels<SportsViewModel>()

    @Inject internal lateinit var verticalInitStateProvider: VerticalInitStateProvider
    @Inject internal lateinit var externalScreenNavigationProxy: ExternalScreenNavigationProxy
    @Inject internal lateinit var sportsNavigationConnector: NavigationConnector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sports_activity)

        updateBottomMenu(
            outlinedBottomMenuRes = R.menu.main_bottomnavigationview_menu_outlined,
            solidBottomMenuRes = R.menu.main_bottomnavigationview_menu_solid,
        )

        navigationDelegate = BottomNavigationController(
            view = navController,
            navigationView = navigationView,
            toolbarView = toolbarView,
            featureNavigator = featureNavigator,
            behaviorTrackerHandler = behaviorTrackerHandler,
            sdk = sdk,
            geoFencingVerifier = geofencingManager,
            sportsBadgeUseCase = sportsBadgeUseCase,
        )
        // The proxy forwards external navigation requests to this controller, so it must be set
        // before anything calls the proxy.
        externalScreenNavigationProxy.delegate = navigationDelegate
        navigationDelegate.bindNavigation(
            menuItemIdToGraphInfoMapping = SportsNavigationItem.entries.associate { item ->
                when (item.route) {
                    // All four tabs map to the same graph and destination; the visible tab is
                    // switched through sportsNavigationConnector.selectTab, not by fragment
                    // navigation.
                    HomeRoute -> item.menuId to NavGraphInfoLocal(
                        navGraphId = R.id.sportsNavGraph,
                        navDestinationId = R.id.sportsHomeFragment,
                    )
                    LiveRoute -> item.menuId to NavGraphInfoLocal(
                        navGraphId = R.id.sportsNavGraph,
                        navDestinationId = R.id.sportsHomeFragment,
                    )
                    ExploreRoute -> item.menuId to NavGraphInfoLocal(
                        navGraphId = R.id.sportsNavGraph,
                        navDestinationId = R.id.sportsHomeFragment,
                    )
                    MyBetsRoute -> item.menuId to NavGraphInfoLocal(
                        navGraphId = R.id.sportsNavGraph,
                        navDestinationId = R.id.sportsHomeFragment,
                    )
                    else -> {
                        // Every SportsNavigationItem entry must have one of the four routes above,
                        // or onCreate throws and the activity cannot start.
                        throw IllegalArgumentException("Invalid screen type ${item.route}")
                    }
                }
            },
            bypassNavigation = { item -> },
            onSelectBottomMenuItem = {
                if (it.itemId == R.id.menu_bottom_navigation_item_casino) {
                    // navigateToVerticalSwitcher finishes this activity, but there is no return
                    // here, so selectTab below still runs for the casino item.
                    navigateToVerticalSwitcher()
                }

                // Unknown menu ids fall back to the home tab
                sportsNavigationConnector.selectTab(
                    tab = when (
                        SportsNavigationItem.entries
                            .firstOrNull { item -> item.menuId == it.itemId }
                            ?.route ?: HomeRoute
                    ) {
                        HomeRoute -> SportsTabType.HOME
                        LiveRoute -> SportsTabType.LIVE
                        ExploreRoute -> SportsTabType.EXPLORE
                        MyBetsRoute -> SportsTabType.BETS
                        else -> SportsTabType.HOME
                    }
                )
            },
            vertical = { vertical: VerticalType, url: String ->
                when (vertical) {
                    VerticalType.CASINO -> {
                        // A blank url emits no deep link, but the switch to the casino vertical
                        // still happens.
                        if (url.isNotBlank()) {
                            viewModel.deeplinkProvider.emit(CasinoRoute(url))
                        }
                        navigateToVerticalSwitcher()
                    }
                    else -> {}
                }
            }
        )

        viewModel.observeXmppActions()

        val casinoFeatureEnabled = isFeatureEnabled(
            sdk.appFeatures(),
            AppFeatures.CASINO,
        )
        // The item is changed only when the feature is on; otherwise its visibility stays as the
        // menu resource sets it.
        if (casinoFeatureEnabled) {
            navigationView.menu.findItem(R.id.menu_bottom_navigation_item_casino)
                .isVisible = casinoFeatureEnabled
        }

        observeXmppEvents(
            handleConcurrentLogoutEvent = { viewModel.handleConcurrentLogoutEventXmpp() },
            handleSessionExpiredEvent = { viewModel.handleSessionExpiredEventXmpp() },
            handleGenericAction = viewModel::genericActionForXmpp,
        )

        lifecycleScope.launch {
            // Collection stops when the activity leaves RESUMED and starts again on resume, so
            // navigation never runs while paused.
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel.deepLinkActionEvents.collect {
                    sportsNavigationConnector.navigateTo(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                sportsNavigationConnector
                    .observeTabState()
                    .collectLatest {
                        if (it.tabType == SportsTabType.NONE) {
                            // Makes the group non-exclusive for a moment so the selected item can be unchecked
                            val bottomBar = navigationDelegate.navigationView
                            // Restores exclusive checking so later selections still uncheck the
                            // previously checked item.
                            bottomBar.menu.setGroupCheckable(0, true, false)
                            bottomBar.menu.findItem(bottomBar.selectedItemId).isChecked = false
                            bottomBar.menu.setGroupCheckable(0, true, true)
                        } else {
                            // The tab type's enum name is used as the route key for the lookup.
                            navigationDelegate.selectNavigationItem(
                                menuId = SportsNavigationItem.getByRoute(it.tabType.name)
                            )
                        }
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel.wagerBlockedEvents.collect {
                    Logger.debug("Sports UIEffects $it")
                    when (it) {
                        UiEffect.OpenLogin -> {
                            featureNavigator.navigateToFeature(
                                context = this@SportsActivity,
                                destination = NavigationDestination.Login(0),
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        // init runs only on first creation, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the setup flag that markVerticalInitialised sets, so the sports vertical is seen
        // as not set up once this activity is gone.
        verticalInitStateProvider.setState(
            vertical = VerticalType.SPORTS,
            isSetup = false,
        )
    }

    override fun navigateToVerticalSwitcher() {
        Intent(this, VerticalSwitcherActivity::class.java).apply {
            putExtra("vertical+type", VerticalType.CASINO.name)
            startActivity(this)
            // Finishing removes this activity from the back stack, so Back does not return to
            // sports.
            finish()
        }
    }

    override fun markVerticalInitialised() {
        verticalInitStateProvider.setState(
            vertical = VerticalType.SPORTS,
            isSetup = true,
        )
    }

    override fun openGameInfo(gameInfo: String) {
        with(viewModel) {
            // The game route depends on LOBBY_PERSONALISATION. For example, gameInfo "abc" gives
            // "api/excite/v2/content/games/abc" when it is on and "api/gm/games/info/abc" when it
            // is off.
            val gameRoute = if (
                isFeatureEnabled(
                    sdk.appFeatures(),
                    AppFeatures.LOBBY_PERSONALISATION,
                )
            ) {
                "api/excite/v2/content/games/${gameInfo}"
            } else {
                "api/gm/games/info/${gameInfo}"
            }

            // The route is emitted before the switch to the casino vertical.
            deeplinkProvider.emit(deeplink = CasinoRoute(gameRoute))
        }

        navigateToVerticalSwitcher()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
