/*
 * Gets LobbyViewModel from ViewModelProvider on a started activity and checks that it loads the
 * homepage's one section from a local server. The Environment stored before the activity is built
 * points at that server. selectCategory starts the load, and the test idles the main looper until
 * the state leaves Loading.
 */
package com.velnedex.ballybet.casino.lobby.presentation.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import lobbystate.LobbyUiState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The lobby view model as the container builds it for an activity (SharedSdk over the app's network client, session and storage). */
@RunWith(RobolectricTestRunner::class)
class LobbyViewModelContainerTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Exact path match; every other path, the categories list included, gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/homepage/platforms/android" ->
                    MockResponse().setBody("""[{"title":"Top games","sectionId":"s1","hasGames":true,"games":[{"name":"starburst","title":"Starburst"}]}]""")
                "/configs-base/lobby-configuration.json" ->
                    MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                "/configs-base/dynamic-dfg-configuration.json" ->
                    MockResponse().setBody("""{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[]}]}""")
                "/configs/banner-configuration.json" -> MockResponse().setBody("[]")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the container's lobby view model loads a category's sections from the environment's server`() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // The server's root URL without its trailing slash.
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        // UnderMaintenanceActivity serves as the ViewModelStoreOwner; setup() takes it through
        // create, start and resume.
        val activity = Robolectric.buildActivity(UnderMaintenanceActivity::class.java).setup().get()

        val viewModel = ViewModelProvider(activity)[LobbyViewModel::class.java]
        viewModel.selectCategory("homepage")
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds; on timeout the cast below fails with the state still Loading.
        while (viewModel.state.lobbyState.value is LobbyUiState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The cast throws unless the state is LoadedState, and single() throws unless the category
        // gave exactly one section.
        val section = (viewModel.state.lobbyState.value as LobbyUiState.LoadedState).sections.single() as CasinoSectionModel.CasinoSection
        assertEquals("Top games", section.title)
        // The section's one game, with the title from the served JSON.
        assertEquals("Starburst", (section.games.single() as CasinoGameItem.Game).title)
    }
}
