/*
 * Checks that GameUrlProvider builds a game url from the game's config path plus a launch token,
 * and that it gets the token through the gaming session. The mock server answers by exact path and
 * query. Game info gives the realUrl and demoUrl paths, GET session returns the mutable session
 * field, and POST session returns a new session. The token endpoint turns a session token into a
 * launch token. The expected url is therefore the server base, then the config path, then
 * "?token=" with the launch token.
 */
package com.velnedex.ballybet.casino.game.domain.provider

import app.contracts.GameUrl
import casino2.CasinoLobbyRepository
import com.velnedex.ballybet.casino.shared.data.repository.GameSessionTokenRepository
import d7.GameSessionApi
import datasource.GameInfoConfigDataSource
import datasource.GameLaunchUrlDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localSdk

/** A game's launch url: its config's path on the (local) server with the gaming session's token. */
@RunWith(RobolectricTestRunner::class)
class GameUrlProviderTest {
    /**
     * Mutable so the test can switch the GET answer to a body with no session; the session token
     * in the starting body is "open".
     */
    private var session = """{"data":{"session":{"id":7},"token":{"value":"open"}}}"""
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/games/info/starburst" -> MockResponse().setBody(
                    """{"name":"starburst","title":"Starburst","realUrl":"/games/starburst","demoUrl":"/games/starburst/demo",
                       "introductionContent":"","howToPlayContent":"","gameSkin":"skin1"}"""
                )
                "/api/gaming-session/v1/session" -> MockResponse().setBody(
                    if (request.method == "POST") """{"data":{"session":{"id":8},"token":{"value":"new"}}}""" else session
                )
                "/api/gaming-session/v1/session/token?sessionToken=open" -> MockResponse().setBody("""{"token":"t-open"}""")
                "/api/gaming-session/v1/session/token?sessionToken=new" -> MockResponse().setBody("""{"token":"t-new"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each assertion builds its own provider over a local SDK aimed at the server, so only the
     * server's answers differ between them.
     */
    private fun provider(): GameUrlProvider {
        val sdk = localSdk(server)
        return GameUrlProvider(
            GameLaunchUrlDataSource(sdk), GameInfoConfigDataSource(CasinoLobbyRepository(sdk)), GameSessionTokenRepository(GameSessionApi(sdk)),
        )
    }

    @Test
    fun `an open gaming session's token launches the game, with no session one is created first`() = runBlocking {
        assertEquals(GameUrl(realUrl = server.url("/games/starburst?token=t-open").toString()), provider()("starburst", GameUrlType.Launch))
        // A demo request fills only demoUrl and leaves realUrl at its default.
        assertEquals(GameUrl(demoUrl = server.url("/games/starburst/demo?token=t-open").toString()), provider()("starburst", GameUrlType.Demo))

        // With no session in the GET answer, the provider is expected to POST one; that session's
        // token "new" is exchanged for "t-new".
        session = """{"data":{}}"""
        assertEquals(GameUrl(realUrl = server.url("/games/starburst?token=t-new").toString()), provider()("starburst", GameUrlType.Launch))
        // A game the server doesn't know has no url.
        assertEquals(GameUrl(), provider()("unknown", GameUrlType.Launch))
    }
}
