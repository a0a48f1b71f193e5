/*
 * Runs the casino activity for a member against a local server. The server serves one lobby
 * section, the bar's look config, and the game info and gaming-session calls used to open a game.
 * The last played game lives in a PlayerPreferencesStore built on the SDK's storage. Tests seed it
 * or fill it by opening a game, then read it back to check that it is kept, and cleared on logout
 * and on the bar's close button. Closing the bar is also checked against the last logged analytics
 * event.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.contracts.PlayerPreferencesStore
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import games.LastPlayedGameItemEntity
import java.util.Locale
import json.JsonConverter
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.core.os.bundleOf
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lobby's last-played-game bar: the game the member last played, with the bar's look from the (local) server. */
@RunWith(RobolectricTestRunner::class)
class LobbyLastPlayedGameBarTest {
    /**
     * Paths are matched whole, query included. The session reply's token "s3" is the query that
     * the token path below expects.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Top games","sectionId":"s1","name":"top","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                        "games":[{"name":"rainbow","title":"Rainbow Riches"}]}]"""
                )
                "/api/gm/categories" -> MockResponse().setBody("""[{"id":"homepage","title":"Home"}]""")
                // the game's page for a member (its launch url with the gaming session's token)
                "/api/gm/games/info/starburst" -> MockResponse().setBody("""{"name":"starburst","title":"Starburst","realUrl":"/games/starburst"}""")
                "/api/gaming-session/v1/session" -> MockResponse().setBody("""{"data":{"session":{"id":3},"token":{"value":"s3"}}}""")
                "/api/gaming-session/v1/session/token?sessionToken=s3" -> MockResponse().setBody("""{"token":"launch3"}""")
                "/configs-base/android/last-played-game-bar.json" -> MockResponse().setBody(
                    """{"isEnabled":true,"barColour":"#202020","height":64,"imageSize":48,"titleTextColor":"#FFFFFF","descTextColor":"#CCCCCC",
                        "crossColor":"#FFFFFF","cornerRadius":4,"iconSize":24,"spacerHeight":8}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val casino = CasinoActivityTest()
    /**
     * A getter, so each read asks the current application for its component.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
    /**
     * A new store on each read, built on the SDK's storage, so each read sees what is stored there
     * at that moment.
     */
    private val store get() = PlayerPreferencesStore(JsonConverter(), component.sharedSdkProvider.get().storage)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a game played shows in the lobby's bar, the bar plays it again, and a logout forgets it`() {
        // Nothing is seeded, so any last played game must come from opening the game below.
        val game = start(lastPlayed = false)
        game.navController.navigate(R.id.casino_game, bundleOf("GAME_URL_KEY" to CasinoNavigationArgument.CashGame("starburst")))
        val end = System.currentTimeMillis() + 20_000
        // Waits up to 20 seconds for the opened game to be recorded in the store. The same
        // deadline bounds the later navigation wait.
        while (store.getCurrentState() == null && System.currentTimeMillis() < end) casino.settle()

        // The casino opened again: its lobby's bar resumes the game.
        val activity = start(lastPlayed = false)

        // The bar's node is found by the game's name text and tapped.
        awaitNode(activity, "starburst").config[SemanticsActions.OnClick].action!!.invoke()
        while (activity.navController.currentDestination?.id == R.id.casino_lobby && System.currentTimeMillis() < end) casino.settle()
        assertEquals(R.id.casino_game, activity.navController.currentDestination?.id)
        // The bar reopens the game as a cash game under "GAME_URL_KEY", the key used to open it
        // the first time.
        assertEquals(CasinoNavigationArgument.CashGame("starburst"), activity.navController.currentBackStackEntry?.arguments?.getParcelable<CasinoNavigationArgument.CashGame>("GAME_URL_KEY"))

        // The logout use case is suspending, so it runs to completion here before the store is
        // checked.
        runBlocking { component.logoutUseCaseProvider.get().invoke() }
        casino.settle()
        assertNull(store.getCurrentState())
    }

    @Test
    fun `closing the bar hides it and forgets the game`() {
        // Starts with the default seeded game.
        val activity = start()
        awaitNode(activity, "Starburst")
        // The close button is the first node whose content description contains "Close" and that
        // has a click action.
        nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close") == true && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        casino.settle()
        assertNull(store.getCurrentState())
        // After closing, no lobby node's text list still holds the game's title.
        assertTrue(nodes(activity).none { it.config.getOrNull(SemanticsProperties.Text)?.contains(AnnotatedString("Starburst")) == true })
        // first is the name of the last event that FirebaseAnalytics logged.
        assertEquals("dismiss_last_played_game", FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).loggedEvents.last().first)
    }

    /** The casino vertical for a logged-in member (who last played Starburst). */
    private fun start(lastPlayed: Boolean = true): CasinoActivity {
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        // Runs before the activity starts, as the seeding below does, so the lobby sees both on
        // its first load.
        runBlocking { component.sessionRepositoryProvider.get().setLoading(true) }
        // Seeds the store with the game's name, title and local game URL.
        if (lastPlayed) store.accept(LastPlayedGameItemEntity("starburst", "Starburst", server.url("/games/starburst").toString()))
        val activity = casino.start()
        return activity
    }

    /**
     * Semantics nodes of the lobby's Compose roots only.
     */
    private fun nodes(activity: CasinoActivity) = composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Like the other lobby tests: it settles, lays out each root, settles again and searches, for
     * up to 20 seconds, and on timeout lists every text found.
     */
    private fun awaitNode(activity: CasinoActivity, label: String): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            val roots = composeRoots(activity)
            roots.forEach { it.view.requestLayout() }
            casino.settle()
            roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }?.let { return it }
            Thread.sleep(10)
        }
        error("no $label in the lobby: ${composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }}")
    }

    /**
     * Only LobbyFragments under the single nav host are searched. requireView throws if a lobby
     * has no view.
     */
    private fun composeRoots(activity: CasinoActivity): List<ViewRootForTest> =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<LobbyFragment>().flatMap { composeRoots(it.requireView()) }

    /**
     * Depth-first: a Compose root is returned without searching inside it, and any other non-group
     * view yields nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
