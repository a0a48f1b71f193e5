/*
 * Builds a SectionsRepository on a local MockWebServer and switches the lobby personalisation
 * feature for each call. It then checks which paths the repository requests and which sections it
 * returns. The standard path takes one response. The personalised path first loads the layout's
 * sections and then the games of the section with an entry id, so responses are queued in that
 * order.
 */
package com.velnedex.ballybet.casino.lobby.data.repository

import app.bingo.PersonalisedSectionNameProvider
import app.features.AppFeatureConfig
import app.modules.ModuleConfigRegistry
import casino2.CasinoLobbyRepository
import casino2.CasinoRepository
import com.velnedex.ballybet.config.AppFeatures
import core.features.FeatureConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localEnvironment
import sdk.localSdk

/** The lobby's sections from the local server: the lobby personalisation flag picks the personalised or the standard API. */
@RunWith(RobolectricTestRunner::class)
class SectionsRepositoryTest {
    /**
     * Queued responses are served first in, first out, and takeRequest returns requests in the
     * order they arrived, so both repositories in the test share one ordered exchange.
     */
    private val server = MockWebServer()

    private fun repository(personalised: Boolean): SectionsRepository {
        // Adding the pair to the defaults map replaces any default value for that key, so
        // `personalised` alone decides the flag.
        val features = FeatureConfig("app", AppFeatureConfig.defaults + (AppFeatures.LOBBY_PERSONALISATION to personalised))
        val sdk = localSdk(server, ModuleConfigRegistry(listOf(features)))
        // A fixed name provider: the game name is a constant, and fetching it does nothing, so it
        // makes no request of its own.
        val names = object : PersonalisedSectionNameProvider {
            override val gameName = "starburst"
            override suspend fun fetchGameNameWhenYouPlayedX() = Unit
        }
        return SectionsRepository(
            CasinoLobbyRepository(sdk), CasinoRepository(sdk.client, sdk.sessionSource, localEnvironment(server)), sdk, names,
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `sections come from the standard api unless lobby personalisation is on, which loads each section's games`() = runBlocking {
        // Only one response is queued for the standard call.
        server.enqueue(MockResponse().setBody("""[{"title":"Top games","sectionId":"s1","hasGames":true}]"""))
        assertEquals(listOf("Top games"), repository(personalised = false).fetchByName("homepage")!!.map { it.title })
        assertEquals("/api/gm/sections/categories/homepage/platforms/android", server.takeRequest().path)

        // The "Info" section has no entryId and hasGames false, and only one games response
        // follows, for entry e1.
        server.enqueue(MockResponse().setBody("""[{"title":"For you","entryId":"e1","hasGames":true},{"title":"Info","hasGames":false}]"""))
        server.enqueue(MockResponse().setBody("""[{"name":"starburst"},{"name":"rainbow"}]"""))
        val sections = repository(personalised = true).fetchByName("home")!!

        assertEquals(listOf("For you", "Info"), sections.map { it.title })
        // The games from the second response land on the first section, the one with entryId e1.
        assertEquals(listOf("starburst", "rainbow"), sections[0].games!!.map { it.name })
        // takeRequest gives the sections request first and then the games request, matching the
        // order the responses were queued.
        assertEquals("/api/excite/v2/content/sites/site/layouts/home/platform/android/sections?locale=en", server.takeRequest().path)
        assertEquals("/api/excite/v2/content/sites/site/layouts/home/sections/e1/sitegames?locale=en", server.takeRequest().path)
    }
}
