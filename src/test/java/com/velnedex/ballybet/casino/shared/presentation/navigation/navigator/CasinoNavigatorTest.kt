/*
 * Tests CasinoNavigator against a real NavController built from the casino nav graph, with the
 * fragment and dialog navigators replaced by recorders so no screens are created. A fake router
 * allows or denies each route by a flag and runs the action's success or failure callback. A fake
 * FeatureNavigator records the destinations handed to the app, in order. Casino routes are checked
 * through the controller's destination and arguments, and app routes and login prompts through
 * that list.
 */
package com.velnedex.ballybet.casino.shared.presentation.navigation.navigator

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator as AndroidNavigator
import androidx.test.core.app.ApplicationProvider
import app.routing.Router2
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import navigation.FeatureNavigator
import routes.RouteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CasinoNavigatorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The assertions read this list by index, so each entry's position is the order of the calls.
     */
    private val opened = mutableListOf<NavigationDestination>()
    private val featureNavigator = object : FeatureNavigator {
        override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
        override fun navigateToFeature(context: Context, type: NavigationDestination) { opened += type }
        // Web views are recorded as a WebDestination of the link, so they share one ordered list
        // with feature destinations.
        override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) {
            opened += NavigationDestination.WebDestination(link)
        }
    }
    /**
     * Read on each route call; the second test sets it to false to deny the routes after it.
     */
    private var allowed = true
    private val router = object : Router2 {
        override suspend fun route(config: RouteConfig?, action: CasinoRouteAction): Boolean {
            // Success runs when allowed; otherwise failure runs with LOGGED_IN. Missing callbacks
            // are skipped through ?.invoke, and the returned value matches the flag.
            if (allowed) action.success?.invoke() else action.failure?.invoke(CasinoRouteRequirement.LOGGED_IN)
            return allowed
        }
    }
    private val owner = object : LifecycleOwner {
        // The owner is created already RESUMED, and its state does not change during the tests.
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private lateinit var navController: NavController
    private lateinit var navigator: CasinoNavigator

    /** Stands in for the fragment and dialog navigators, which would need the screens themselves. */
    private class Recording(private val name: String) : AndroidNavigator<NavDestination>() {
        /**
         * Each destination is named after its navigator.
         */
        override fun createDestination() = NavDestination(name)
        @Deprecated("old form, enough here")
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
    }

    @Before
    fun setUp() {
        navController = NavController(context)
        // Both navigators must be added before setGraph, since inflating the graph looks
        // navigators up by the names "fragment" and "dialog".
        navController.navigatorProvider.addNavigator("fragment", Recording("fragment"))
        navController.navigatorProvider.addNavigator("dialog", Recording("dialog"))
        navController.setGraph(R.xml.casino_nav_graph)
        // Created after the graph is set, on the controller that already holds it.
        navigator = CasinoNavigator(navController, owner, router, featureNavigator)
    }

    private fun go(route: CasinoNavigationRoute, arguments: Map<String, Any> = emptyMap()) {
        navigator.navigate(context, route, arguments)
        // Idling the main looper runs any work navigate posted there before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun casinoRouteOpensItsScreenWithTheArgument() {
        // The graph's start destination is the lobby.
        assertEquals(R.id.casino_lobby, navController.currentDestination?.id)
        go(CasinoNavigationRoute.GAME_INFO, mapOf("game_name_key" to CasinoNavigationArgument.GameInformation("starburst")))

        assertEquals(R.id.casino_game_info, navController.currentDestination?.id)
        val argument = navController.currentBackStackEntry?.arguments
            ?.getParcelable<CasinoNavigationArgument.GameInformation>("game_name_key")
        // The argument comes back as the same parcelable, with its gameName intact.
        assertEquals("starburst", argument?.gameName)
    }

    @Test
    fun appRoutesGoToTheAppAndDeniedRoutesAskForLogin() {
        // Deposit takes no arguments.
        go(CasinoNavigationRoute.DEPOSIT)
        // The value under WEB_URL_KEY is expected to reach launchWebView unchanged as the link.
        go(CasinoNavigationRoute.WEB, mapOf("WEB_URL_KEY" to "responsible-gaming"))
        // From here the router denies, so game play runs failure instead of success.
        allowed = false
        go(CasinoNavigationRoute.GAME_PLAY, mapOf("GAME_URL_KEY" to CasinoNavigationArgument.CashGame("starburst")))

        // None of the three routes changes the casino's own destination.
        assertEquals(R.id.casino_lobby, navController.currentDestination?.id)
        assertEquals(NavigationDestination.PaymentLobbyDestination, opened[0])
        assertEquals(NavigationDestination.WebDestination("responsible-gaming"), opened[1])
        // The login prompt is checked by type only.
        assertTrue(opened[2] is NavigationDestination.LoginDestination)
    }
}
