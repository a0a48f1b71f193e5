/*
 * Hosts the sports vertical: it sets up a bottom-navigation shell over the sports navigation graph
 * and turns menu taps into tab selections on a NavigationConnector. Casino taps and casino deep
 * links start VerticalSwitcherActivity and finish this activity, and casino deep links post a
 * casino route first. In onCreate the view model observers start, and three collectors run only
 * while the activity is resumed. Those collectors forward view-model actions to the connector,
 * mirror the connector's tab state into the bottom bar, and send blocked wagers to login. The
 * sports setup flag in VerticalInitStateProvider is set true at the end of onCreate and false in
 * onDestroy.
 */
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
import com.velnedex.ballybet.ui.features.featurenavigator.item.SportsNavigationItem
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import navigation.NavigationConnector
import navigation.route.NavigationRoute.Casino as CasinoRoute
import app.ui.state.ViewEvent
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

    /**
     * Holds the per-vertical setup flag that this activity switches on in markVerticalInitialised
     * and off in onDestroy.
     */
    @Inject internal lateinit var verticalInitStateProvider: VerticalInitStateProvider
    @Inject internal lateinit var sportsNavigationConnector: NavigationConnector

    /** The shell's frame with the sports menu over the sports graph (the shell's onCreate calls this). */
    override fun initContent() {
        setContentView(R.layout.sports_activity)
        toolbarView.featureNavigator = featureNavigator

        updateBottomMenu(R.menu.main_bottomnavigationview_menu_outlined, R.xml.sports_nav_graph)

        // The delegate has to be assigned before initNavigation runs, because that method calls
        // navigationDelegate.bindNavigation directly.
        navigationDelegate = BottomNavigationController(
            navController,
            navigationView,
            toolbarView,
            featureNavigator,
            behaviorTrackerHandler,
            sdk,
            geoFencingVerifier,
            sportsBadgeUseCase,
        )
        initNavigation()
    }

    override fun initNavigation() {
        // All four routes map to the same graph and the same start fragment, so switching tabs
        // inside sports is done through selectTab on the connector, not through graph
        // destinations. LinkedHashMap keeps the enum's declaration order, and an entry with any
        // other route throws while binding.
        navigationDelegate.bindNavigation(
            SportsNavigationItem.entries.associateTo(LinkedHashMap()) { item ->
                when (item.route) {
                    HomeRoute.INSTANCE -> item.menuId to NavGraphInfoLocal(
                        R.id.sportsNavGraph,
                        R.id.sportsHomeFragment,
                    )
                    LiveRoute.INSTANCE -> item.menuId to NavGraphInfoLocal(
                        R.id.sportsNavGraph,
                        R.id.sportsHomeFragment,
                    )
                    ExploreRoute.INSTANCE -> item.menuId to NavGraphInfoLocal(
                        R.id.sportsNavGraph,
                        R.id.sportsHomeFragment,
                    )
                    MyBetsRoute.INSTANCE -> item.menuId to NavGraphInfoLocal(
                        R.id.sportsNavGraph,
                        R.id.sportsHomeFragment,
                    )
                    else -> {
                        throw IllegalArgumentException("Invalid screen type ${item.route}")
                    }
                }
            },
            { item -> },
            {
                // There is no return after this call, so the tab selection below still runs for
                // the casino id too.
                if (it == R.id.menu_bottom_navigation_item_casino) {
                    navigateToVerticalSwitcher()
                }

                // Unknown menu ids fall back to the home tab
                sportsNavigationConnector.selectTab(
                    tab = when (
                        SportsNavigationItem.entries
                            .firstOrNull { item -> item.menuId == it }
                            ?.route ?: HomeRoute.INSTANCE
                    ) {
                        // For example, a menu id that equals the LIVE item's menuId resolves to
                        // LiveRoute and selects SportsTabType.LIVE.
                        HomeRoute.INSTANCE -> SportsTabType.HOME
                        LiveRoute.INSTANCE -> SportsTabType.LIVE
                        ExploreRoute.INSTANCE -> SportsTabType.EXPLORE
                        MyBetsRoute.INSTANCE -> SportsTabType.BETS
                        else -> SportsTabType.HOME
                    }
                )
            },
            { vertical: VerticalType, url: String ->
                when (vertical) {
                    // Only the casino vertical is handled. A blank url skips posting the deep
                    // link, but the switcher is still launched.
                    VerticalType.CASINO -> {
                        if (url.isNotBlank()) {
                            viewModel.deeplinkProvider.postToCasino(CasinoRoute(url))
                        }
                        navigateToVerticalSwitcher()
                    }
                    else -> {}
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.observeXmppActions()
        viewModel.observeDeepLink()

        val casinoFeatureEnabled = isFeatureEnabled(
            sdk.appFeatures(),
            AppFeatures.CASINO,
        )
        // The item's visibility is only written when the feature is on, so when it is off the
        // menu's default visibility stays in place.
        if (casinoFeatureEnabled) {
            navigationView.menu.findItem(R.id.menu_bottom_navigation_item_casino)
                .isVisible = casinoFeatureEnabled
        }

        observeXmppEvents(
            { viewModel.handleConcurrentLogoutEventXmpp() },
            { viewModel.handleSessionExpiredEventXmpp() },
            viewModel::genericActionForXmpp,
        )

        // repeatOnLifecycle cancels this collection when the activity leaves RESUMED and starts it
        // again on resume, so actions are only forwarded while the activity is in the foreground.
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel.actionEvents.collect {
                    sportsNavigationConnector.navigateTo(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                // collectLatest cancels the handling of an older tab state as soon as a newer one
                // arrives.
                sportsNavigationConnector
                    .observeTabState()
                    .collectLatest {
                        if (it.tabType == SportsTabType.NONE) {
                            // Makes the group non-exclusive for a moment so the selected item can be unchecked
                            val bottomBar = navigationDelegate.navigationView
                            bottomBar.menu.setGroupCheckable(0, true, false)
                            bottomBar.menu.findItem(bottomBar.selectedItemId).isChecked = false
                            bottomBar.menu.setGroupCheckable(0, true, true)
                        } else {
                            // getByRoute receives the enum constant's name, for example "LIVE", so
                            // this lookup depends on those constant names.
                            navigationDelegate.selectNavigationItem(
                                SportsNavigationItem.getByRoute(it.tabType.name)
                            )
                        }
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel.wagerBlockedEvents.collect {
                    Logger.debug("Sports UIEffects $it")
                    // WagerBlocked opens the login destination, and every other event is only
                    // logged.
                    when (it) {
                        ViewEvent.WagerBlocked -> {
                            featureNavigator.navigateToFeature(
                                this@SportsActivity,
                                NavigationDestination.LoginDestination(),
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        // A non-null bundle means the activity was recreated, so init runs only on a fresh start.
        if (savedInstanceState == null) {
            init()
        }
        // This runs on every creation, so a recreated activity sets the flag back to true after
        // onDestroy has cleared it.
        markVerticalInitialised()
    }

    override fun onDestroy() {
        super.onDestroy()

        // This also runs when the activity is destroyed for recreation, and the next onCreate then
        // marks sports as set up again.
        verticalInitStateProvider.setState(
            vertical = VerticalType.SPORTS,
            isSetup = false,
        )
    }

    fun navigateToVerticalSwitcher() {
        Intent(this, VerticalSwitcherActivity::class.java).apply {
            // The target vertical is passed as the enum constant's name under this key. finish()
            // ends the sports activity once the switcher has been started.
            putExtra("vertical+type", VerticalType.CASINO.name)
            startActivity(this)
            finish()
        }
    }

    fun markVerticalInitialised() {
        verticalInitStateProvider.setState(
            vertical = VerticalType.SPORTS,
            isSetup = true,
        )
    }

    fun openGameInfo(gameInfo: String) {
        with(viewModel) {
            // With LOBBY_PERSONALISATION on, a gameInfo of "abc" becomes
            // "api/excite/v2/content/games/abc". Otherwise it becomes "api/gm/games/info/abc".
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

            // The casino route is posted before the switcher starts and this activity finishes.
            deeplinkProvider.postToCasino(CasinoRoute(gameRoute))
        }

        navigateToVerticalSwitcher()
    }

    /** The session reminder's acknowledgement page opens in the web view. */
    override fun onAcknowledgeUrl(url: String) {
        featureNavigator.launchWebView(this, url, true)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
