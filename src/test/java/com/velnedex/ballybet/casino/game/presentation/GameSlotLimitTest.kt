/*
 * Each test turns on SLOT_LIMIT_ENABLED and sets a slot-limit configuration whose game-skin and
 * slot-session paths match the server's routes. It aims the environment at a MockWebServer and
 * opens starburst as a cash game directly on the game destination. The server gives starburst skin
 * "skin1", whose skin answer asks for the Spanish session limit, and answers slot-session queries
 * from the mutable sessions field. Tests poll with casino.settle() and then read either
 * GameFragment's view-model state or the snackbar text in the window. tearDown turns the feature
 * flag back off.
 */
package com.velnedex.ballybet.casino.game.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.config.LimitNearingBreachConfiguration
import app.di.AppComponent
import app.features.appFeatures
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.reminder.SessionReminderConfiguration
import session.reminder.SlotLimitConfiguration

/**
 * With the app's slot limits on, a cash game whose skin needs the Spanish session limit asks for the limits before play,
 * and the member's open slot session (from the slot-limit configuration's session address) warns when a limit is near.
 */
@RunWith(RobolectricTestRunner::class)
class GameSlotLimitTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Routes are matched by exact path, except that any path starting with
            // "/api/slot-sessions?" gets the current sessions response whatever its query.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/games/info/starburst" ->
                    MockResponse().setBody("""{"name":"starburst","title":"Starburst","realUrl":"/games/starburst","gameSkin":"skin1"}""")
                "/api/game-skins/skin1" -> MockResponse().setBody("""{"requiresSpanishSessionLimit":true}""")
                "/api/gaming-session/v1/session" -> MockResponse().setBody("""{"data":{"session":{"id":3},"token":{"value":"s3"}}}""")
                "/api/gaming-session/v1/session/token?sessionToken=s3" -> MockResponse().setBody("""{"token":"launch3"}""")
                else -> if (request.path!!.startsWith("/api/slot-sessions?")) sessions else MockResponse().setResponseCode(404)
            }
        }
    }
    /**
     * Read at request time, so a test can replace it before starting the activity; the default 404
     * stands for no open slot session.
     */
    private var sessions = MockResponse().setResponseCode(404)
    private val casino = CasinoActivityTest()
    /**
     * A getter, so the component is looked up from the current application on every use.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @After
    fun tearDown() {
        // startStarburst turns the flag on in the registry's feature map, and this line puts it
        // back off before the server stops.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.SLOT_LIMIT_ENABLED] = false
        server.shutdown()
    }

    @Test
    fun `a game whose skin needs the Spanish session limit shows the slot-limit form when no session is open`() {
        val activity = startStarburst()

        val end = System.currentTimeMillis() + 20_000
        // game() searches nested fragment managers. The loop stops once the view model reports
        // showSpanishSessionLimit as true, or after 20 s.
        while (game(activity.supportFragmentManager.fragments)?.gameViewModel?.spanishSessionLimitState?.value?.showSpanishSessionLimit != true &&
            System.currentTimeMillis() < end
        ) {
            casino.settle()
            Thread.sleep(10)
        }
        assertEquals(true, game(activity.supportFragmentManager.fragments)?.gameViewModel?.spanishSessionLimitState?.value?.showSpanishSessionLimit)
    }

    @Test
    fun `an open slot session nearing its spend limit shows the near-breach warning over the game`() {
        // One OPEN session with 4.5 spend and 12 minutes remaining, flagged as nearing its spend
        // limit.
        sessions = MockResponse().setBody(
            """{"result":{"sessions":[{"id":7,"status":"OPEN","spendRemaining":4.5,"timeRemaining":12,"spendLimitNearingBreach":true}]}}"""
        )
        (component.appConfigurationManagerProvider.get() as AppConfigurationManager).limitNearingBreachConfiguration =
            LimitNearingBreachConfiguration("Limits nearly reached", "Left:", "Minutes left:", "Spend limit nearly reached", "Time limit nearly reached")
        val activity = startStarburst()

        val end = System.currentTimeMillis() + 20_000
        while (snackbarText(activity.window.decorView) == null && System.currentTimeMillis() < end) {
            casino.settle()
            Thread.sleep(10)
        }
        val text = snackbarText(activity.window.decorView).orEmpty()
        // The amount's formatting isn't pinned, only that 4.5 shows as "4.50". The text is passed
        // as the assertion message so a failure shows what was found.
        assertTrue(text, text.startsWith("Spend limit nearly reached \nLeft: ") && text.contains("4.50") && text.endsWith("Minutes left: 12"))
        // With a session open, the form state is present but false, not null.
        assertEquals(false, game(activity.supportFragmentManager.fragments)?.gameViewModel?.spanishSessionLimitState?.value?.showSpanishSessionLimit)
    }

    private fun startStarburst(): CasinoActivity {
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        // Alongside the flag, the configuration's last two paths, "api/game-skins" and
        // "api/slot-sessions", match the server's "/api/game-skins/skin1" and
        // "/api/slot-sessions?" routes.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.SLOT_LIMIT_ENABLED] = true
        (component.appConfigurationManagerProvider.get() as AppConfigurationManager).sessionReminderConfiguration =
            SessionReminderConfiguration(slotLimitConfig = SlotLimitConfiguration(null, null, null, "api/game-skins", "api/slot-sessions"))
        val activity = casino.start()
        // Goes straight to the game destination with a CashGame argument, skipping the information
        // page used in the other game tests.
        activity.navController.navigate(R.id.casino_game, bundleOf("GAME_URL_KEY" to CasinoNavigationArgument.CashGame("starburst")))
        return activity
    }

    /**
     * Searches depth-first and returns the text of the first view with Material's snackbar_text
     * id, or null if there is none in the tree.
     */
    private fun snackbarText(view: View): String? = when {
        view.id == com.google.android.material.R.id.snackbar_text -> (view as TextView).text.toString()
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { snackbarText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Looks at a manager's own fragments first, then recurses depth-first into each fragment's
     * child manager.
     */
    private fun game(list: List<Fragment>): GameFragment? =
        list.filterIsInstance<GameFragment>().firstOrNull() ?: list.firstNotNullOfOrNull { game(it.childFragmentManager.fragments) }
}
