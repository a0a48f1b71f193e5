/*
 * Turns on the account's age-verification flag and points the environment at a local server
 * serving one game's information. It opens game info in the casino activity and taps the demo
 * button twice. Buttons are found by polling Compose semantics for a text matching a
 * case-insensitive regex, either in the whole window or only inside the popup fragment's view, and
 * the tap goes to the nearest clickable ancestor. The flag is app-wide, so tearDown switches it
 * off again for later tests.
 */
package com.velnedex.ballybet.casino.shared.presentation.popups

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.CasinoNavigator
import com.velnedex.ballybet.features.account.config.AccountFeatures
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import config.AccountConfigProvider
import java.util.Locale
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

/**
 * Where the brand asks for age verification, a logged-out player's demo (a route needing it) shows the
 * age-verification popup: "or older" only closes it, "under" also leaves the page.
 */
@RunWith(RobolectricTestRunner::class)
class AgeVerificationFragmentTest {
    /**
     * Only starburst's information is served; every other path gets 404.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/games/info/starburst" ->
                    MockResponse().setBody("""{"name":"starburst","title":"Starburst","realUrl":"/games/starburst","demoUrl":"/games/demo/starburst",
                        "infoImgUrlPattern":"api/content/info/starburst_s%s_w%s.jpg","representativeColor":"#112233","introductionContent":"<p>Gems</p>","howToPlayContent":"","gameSkin":"skin1"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val casino = CasinoActivityTest()
    /**
     * A getter, so each use reads the component from the application anew.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @After
    fun tearDown() {
        // Turns the flag back off, so the next test does not start with age verification required.
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(AccountConfigProvider.getAccountConfig(registry), AccountFeatures.AGE_VERIFICATION_REQUIRED, false)
        server.shutdown()
    }

    @Test
    fun `a logged-out demo asks for the player's age and an under-age answer leaves the page`() {
        val registry = component.moduleConfigRegistryProvider.get()
        // Set before the activity starts, so the casino is created with age verification required.
        registry.setModuleFlag(AccountConfigProvider.getAccountConfig(registry), AccountFeatures.AGE_VERIFICATION_REQUIRED, true)
        val base = server.url("/").toString().trimEnd('/')
        // Both base URL positions of Environment point at the local server.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = casino.start()
        // Opens starburst's information directly, under "game_name_key".
        activity.navController.navigate(R.id.casino_game_info, bundleOf("game_name_key" to CasinoNavigationArgument.GameInformation("starburst")))

        // Matched ignoring case, so "Try demo" would match too.
        click(awaitNode(activity, "TRY DEMO"))
        // ".*" matches any age in the label, and popup = true searches only the popup's view.
        click(awaitNode(activity, "I am .* or older", popup = true))
        // The popup is looked up by its tag; null means it has closed.
        assertNull(popup(activity))
        // The "or older" answer leaves the player on the game's information.
        assertEquals(R.id.casino_game_info, activity.navController.currentDestination?.id)

        click(awaitNode(activity, "TRY DEMO"))
        // This label is matched exactly, apart from case.
        click(awaitNode(activity, "I am under 21", popup = true))
        assertNull(popup(activity))
        // The under-age answer also leaves the page, back to the lobby.
        assertEquals(R.id.casino_lobby, activity.navController.currentDestination?.id)
    }

    /**
     * Null while no fragment with the age-verification tag is attached.
     */
    private fun popup(activity: CasinoActivity) =
        activity.supportFragmentManager.findFragmentByTag(CasinoNavigator.AGE_VERIFICATION_TAG) as AgeVerificationFragment?

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Settling after the click lets the click's effects run before the next lookup.
        casino.settle()
    }

    /**
     * Polls for up to 20 seconds in 10 ms steps. With popup = true and no popup shown, the root is
     * null, the node list is empty and polling goes on. Regex.matches must match a whole text.
     */
    private fun awaitNode(activity: CasinoActivity, label: String, popup: Boolean = false): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            // The root is the popup fragment's view when popup is true, otherwise the whole
            // window.
            val root = if (popup) popup(activity)?.view else activity.window.decorView
            // Nodes are read with merging enabled, and a node matches if any one of its texts
            // does.
            root?.let { composeRoots(it) }.orEmpty().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull {
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> Regex(label, RegexOption.IGNORE_CASE).matches(t.text) } == true
            }?.let { node -> return generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            Thread.sleep(10)
        }
        // On timeout the failure names the label and the current destination.
        error("no $label on ${activity.navController.currentDestination}")
    }

    /**
     * Depth-first search of the view tree. A ViewRootForTest is taken whole, other ViewGroups are
     * searched child by child, and leaf views give nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
