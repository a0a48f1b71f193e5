/*
 * The test queues one game-info response and builds GetGameInfoUseCase over a GameInfoRepository
 * wired from a local SDK with the app feature config registered. It then calls the use case for
 * "starburst" and checks both the request path and the mapped fields.
 */
package com.velnedex.ballybet.casino.gameinfo.data.repository

import android.graphics.Color
import app.lobby.support.BucketSelector
import app.features.AppFeatureConfig
import app.lobby.support.SdkHolder
import app.modules.ModuleConfigRegistry
import casino2.CasinoLobbyRepository
import com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameInfoUseCase
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import config2.RemoteConfigSourceImpl
import kotlinx.coroutines.runBlocking
import mapper.GameInfoMapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localSdk

/** A game's information comes from the (local) casino server, its image sized by the bundled lobby buckets. */
@RunWith(RobolectricTestRunner::class)
class GameInfoRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a game's information loads by its name`() = runBlocking {
        // Only one response is queued, so the info call is the first request the server sees, and
        // takeRequest reads it back below.
        server.enqueue(
            MockResponse().setBody(
                """{"name":"starburst","title":"Starburst","realUrl":"/games/starburst","infoImgUrlPattern":"api/content/info/starburst_s%s_w%s.jpg",
                   "representativeColor":"#112233","introductionContent":"<p>Gems</p>","howToPlayContent":"","gameSkin":"skin1"}"""
            )
        )
        val sdk = localSdk(server, ModuleConfigRegistry(listOf(AppFeatureConfig.config)))
        // The same CasinoLobbyRepository fills the repository's first two parameters.
        val api = CasinoLobbyRepository(sdk)
        val getGameInfo = GetGameInfoUseCase(
            GameInfoRepository(api, api, GameInfoMapper(ImageMapper(sdk)), BucketSelector, RemoteConfigSourceImpl(SdkHolder(sdk), sdk), sdk)
        )

        val game = getGameInfo("starburst")
        assertEquals("/api/gm/games/info/starburst", server.takeRequest().path)
        assertEquals(listOf("starburst", "Starburst", "skin1"), listOf(game.name, game.title, game.gameSkin))
        // hasRealUrl comes from realUrl being set; the body has no demoUrl, so hasDemoUrl is
        // false.
        assertEquals(listOf(true, false), listOf(game.hasRealUrl, game.hasDemoUrl))
        // The two %s in infoImgUrlPattern become 2 and 0 through the bucket selection, and the
        // relative path resolves against the server base.
        assertEquals(server.url("/api/content/info/starburst_s2_w0.jpg").toString(), game.infoImgUrl)
        // The hex string is expected to become the same ARGB int that Color.parseColor gives.
        assertEquals(Color.parseColor("#112233"), game.representativeColor)

    }
}
