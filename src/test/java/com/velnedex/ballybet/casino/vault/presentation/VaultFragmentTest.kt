package com.velnedex.ballybet.casino.vault.presentation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.appFeatures
import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.vault.presentation.viewmodel.VaultViewModel
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.routing.models.RouteRequirement
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vaultstate.VaultUiState

/**
 * The casino's vault tab (its feature on): the rewards category's hero banner and daily free game
 * section and the promotions page from the environment's (local) server; the banner and the daily
 * free game open the game's information page.
 */
@RunWith(RobolectricTestRunner::class)
class VaultFragmentTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/rewards/platforms/android" -> MockResponse().setBody(
                        """[{"title":"starburst","sectionId":"h1","image":"hero.png","layout":{"type":"reward-hero-banner","show":{"visible":true,"fallbackVisible":true}}},
                        {"title":"Daily free game","sectionId":"d1","hasGames":true,"layout":{"type":"dynamic-daily-free-games",
                        "show":{"visible":true,"fallbackVisible":true}},"games":[{"name":"dfg1","title":"Pick a prize"}]}]"""
                )
                "/api/config/promotions/v2/promotions-page.json" -> MockResponse().setBody(
                    """{"categories":[{"title":"All","columns":1,"promotions":[{"title":"Welcome Bonus","path":"welcome","image":"w.png",
                        "url":"promotions/welcome","devices":["android"],"size":{"height":120}}]}]}"""
                )
                "/configs-base/lobby-configuration.json" ->
                    MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                "/configs/banner-configuration.json" -> MockResponse().setBody("[]")
                "/configs-base/dynamic-dfg-configuration.json" ->
                    MockResponse().setBody("""{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[{"x":10,"y":20}]}]}""")
                "/api/dfg/buckets" -> MockResponse().setBody(
                    """{"buckets":[{"gameId":"dfg1","status":"in_progress","details":{"stage":{"name":"day1","icons":[{"iconName":"day1","isHighlighted":true}],"progress":{"value":0}}}}]}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val casino = CasinoActivityTest()
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @After
    fun tearDown() {
        // The feature flags are app-wide: the vault is off again, as by default.
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.VAULT, false)
        server.shutdown()
    }

    @Test
    fun `with the vault off, the casino's menu has no vault tab and the vault's route is refused`() {
        val activity = start(vault = false)
        assertNull(activity.navigationView.menu.findItem(R.id.menu_bottom_navigation_item_vault))
        assertEquals(RouteResult.RouteFailure(RouteRequirement.VAULT_IS_FEATURE_ENABLED), vaultRoute())
    }

    private fun vaultRoute() = runBlocking {
        ApplicationProvider.getApplicationContext<MainApplication>().routeRuleOrchestrator
            .verifyRule(RouteRule("/vault", "native", listOf(RouteRequirement.VAULT_IS_FEATURE_ENABLED)))
    }

    /** The casino vertical on the local server, with the vault's feature on or off. */
    private fun start(vault: Boolean): CasinoActivity {
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.VAULT, vault)
        val activity = casino.start()
        // The shell's header would take the whole window under Robolectric.
        activity.findViewById<View>(R.id.header_view).visibility = View.GONE
        return activity
    }

    /** The vault tab's page, once its fragment is in (a later pass of the main loop on a loaded machine). */
    private fun openVault(activity: CasinoActivity): VaultFragment {
        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_vault
        val end = System.currentTimeMillis() + 10_000
        while (vault(activity) == null && System.currentTimeMillis() < end) casino.settle()
        assertEquals(R.id.casino_vault, activity.navController.currentDestination?.id)
        return vault(activity)!!
    }

    private fun assertGameInfo(activity: CasinoActivity, game: String) {
        val end = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id == R.id.casino_vault && System.currentTimeMillis() < end) casino.settle()
        assertEquals(R.id.casino_game_info, activity.navController.currentDestination?.id)
        assertEquals(
            CasinoNavigationArgument.GameInformation(game),
            activity.navController.currentBackStackEntry?.arguments?.getParcelable<CasinoNavigationArgument.GameInformation>("game_name_key"),
        )
    }

    private fun vault(activity: CasinoActivity) = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<VaultFragment>().singleOrNull()

    private fun awaitNode(activity: CasinoActivity, label: String): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            composeRoots(activity).forEach { it.view.requestLayout() }
            casino.settle()
            nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }?.let { return it }
            Thread.sleep(10)
        }
        error("no $label in the vault: ${nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }}")
    }

    private fun nodes(activity: CasinoActivity) = composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun composeRoots(activity: CasinoActivity): List<ViewRootForTest> = listOfNotNull(vault(activity)?.view).flatMap { composeRoots(it) }

    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
