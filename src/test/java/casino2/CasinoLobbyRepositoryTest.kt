/*
 * Fetching sections for a category must request the category- and platform-specific path and
 * return every section in server order, each with the games it was sent.
 */
package casino2

import api.ApiSuccess
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localSdk

/** The lobby's categories and sections, fetched through the SharedSdk client from the environment's (local) server. */
@RunWith(RobolectricTestRunner::class)
class CasinoLobbyRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a lobby category's sections load from the server for this device's platform`() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"title":"Top games","sectionId":"s1","games":[{"name":"starburst"}]},{"title":"New","sectionId":"s2"}]"""))
        // The ApiSuccess cast and the !! both fail the test if the call does not succeed with
        // data.
        val sections = (CasinoLobbyRepository(localSdk(server)).fetchSections("homepage")!!.body as ApiSuccess).data!!

        // Android is the platform segment of the path.
        assertEquals("/api/gm/sections/categories/homepage/platforms/android", server.takeRequest().path)
        assertEquals(listOf("Top games", "New"), sections.map { it.title })
        // The second section has no games key; only the first is checked for its one game.
        assertEquals(1, sections[0].games!!.size)
    }
}
