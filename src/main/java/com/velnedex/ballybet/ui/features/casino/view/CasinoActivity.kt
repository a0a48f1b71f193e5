package com.velnedex.ballybet.ui.features.casino.view

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import app.navigation.BottomNavigationController
import app.navigation.route.NavGraphInfoLocal
import app.routing.Router2
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.shared.presentation.navigation.connector.CasinoNavigationConnector
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.CasinoNavigator
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.casino.view.viewmodel.CasinoViewModel
import com.velnedex.ballybet.ui.features.featurenavigator.item.CasinoNavigationItem
import navigation.route.NavigationRoute

/**
 * The casino vertical: the shell's frame (header, menu sheet, network banner, bottom menu) around
 * the casino navigation graph, whose start is the lobby. The lobby, promotions and vault tabs open
 * their page in the graph; the sports tab switches to the sports vertical.
 */
class CasinoActivity : Hilt_CasinoActivity() {

    override val viewModel by viewModels<CasinoViewModel>()

    // casinonav: a casino link handed over from outside its screens (the rewards hub's) opens the
    // screen it names, through the casino's navigator, behind its route checks
    lateinit var casinoNavigationConnector: CasinoNavigationConnector

    lateinit var routeVerification: Router2

    private val casinoNavigator by lazy { CasinoNavigator(navController, this, routeVerification, featureNavigator) }

    // gamerest: the casino popups' way back off the current screen (the age-verification popup's)
    lateinit var casinoNavigatorConnector: casino.navigation.CasinoNavigatorConnector

    override fun initContent() {
        setContentView(R.layout.sports_activity)
        toolbarView.featureNavigator = featureNavigator
        updateBottomMenu(R.menu.casino_bottomnavigationview_menu, R.xml.casino_nav_graph)
        navigationDelegate = BottomNavigationController(
            navController, navigationView, toolbarView, featureNavigator, behaviorTrackerHandler, sdk,
            geoFencingVerifier, sportsBadgeUseCase,
        )
        initNavigation()
        init()
        observeXmppEvents(
            { viewModel.handleConcurrentLogoutEventXmpp() },
            { viewModel.handleSessionExpiredEventXmpp() },
            viewModel::genericActionForXmpp,
        )
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            casinoNavigationConnector.links.collect { link ->
                if (link is NavigationRoute.Casino) casinoNavigationConnector.open(this@CasinoActivity, casinoNavigator, link.path)
                // a link naming one of the app's web pages opens it
                if (link is NavigationRoute.VerticalAgnostic) featureNavigator.launchWebView(this@CasinoActivity, link.path, link.shouldShowCloseButton)
                // a sports link goes to sports, which opens it, as the sports tab switches vertical
                if (link is NavigationRoute.Sports) {
                    casinoNavigationConnector.handToSports(link)
                    featureNavigator.navigateToFeature(this@CasinoActivity, NavigationDestination.Sports)
                }
            }
        }
        // gamerest: a popup's way back leaves the casino page it was shown over
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            casinoNavigatorConnector.back.collect { navController.popBackStack() }
        }
    }

    override fun initNavigation() {
        navigationDelegate.bindNavigation(
            linkedMapOf(
                CasinoNavigationItem.LOBBY.id to NavGraphInfoLocal(R.id.casino_lobby, R.id.casino_lobby),
                CasinoNavigationItem.PROMOTIONS.id to NavGraphInfoLocal(R.id.casino_promotions, R.id.casino_promotions),
                CasinoNavigationItem.VAULT.id to NavGraphInfoLocal(R.id.casino_vault, R.id.casino_vault),
            ),
            navigationListener = { id ->
                if (id == R.id.menu_bottom_navigation_item_sports) {
                    featureNavigator.navigateToFeature(this, NavigationDestination.Sports)
                }
            },
            itemSelectedListener = null,
            switchVerticalListener = { _, _ -> featureNavigator.navigateToFeature(this, NavigationDestination.Sports) },
        )
    }

    /** The session reminder's acknowledgement page opens in the web view. */
    override fun onAcknowledgeUrl(url: String) {
        featureNavigator.launchWebView(this, url, true)
    }
}
