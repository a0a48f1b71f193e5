/*
 * Builds LobbyViewModel by hand over a local SDK bound to a MockWebServer, takes some
 * collaborators from the app component, and drives the model through its public calls. serve()
 * installs a path-based dispatcher for each test's sections and configuration. viewModel() wires
 * the repositories, and idleUntil() and loaded() pump the main looper until the state changes.
 * Assertions read the lobby, menu, video player and UI effect state, plus the events a fake
 * tracker records. The click and bridge tests never call serve().
 */
package com.velnedex.ballybet.casino.lobby.presentation.viewmodel

import analytics.lobby.LobbyEventTracker
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import player.media.CacheDataSourceFactory
import player.media.VideoPlayerFactory
import app.tracking2.CasinoTrackerHolder
import casinoevent.CasinoEventProperties
import casinotracker.AnalyticsTracker
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import app.contracts.StringProvider
import app.features.AppFeatureConfig
import app.modules.ModuleConfigRegistry
import core.features.FeatureConfig
import app.lobby.bridge.LobbyWebBridge
import app.lobby.support.BucketSelector
import app.lobby.support.SdkHolder
import app.lobby.support.TimeFormatter
import app.lobby.support.VisibilityChecker
import app.mapping.CasinoSectionBuilder
import app.messageboard.MessageBoardRepository
import casino.recommendations.SdkFlowProvider
import casino2.CasinoLobbyRepository
import casino2.CasinoRepository
import com.google.gson.Gson
import com.velnedex.ballybet.casino.lobby.data.mapper.CategoryMapper
import com.velnedex.ballybet.casino.lobby.data.model.dfg.DfgIconType
import com.velnedex.ballybet.casino.lobby.data.repository.BecauseYouPlayedRepository
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyRepository
import com.velnedex.ballybet.casino.lobby.data.repository.SectionsRepository
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.offers.data.repository.CampaignsRepository
import com.velnedex.ballybet.casino.shared.data.cache.LobbyCacheApi
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.velnedex.ballybet.casino.shared.helper.CampaignsMappingHelper
import config.CampaignConfigurationApi
import config2.RemoteConfigSourceImpl
import content.url.ContentUrlBuilder
import dfg.DfgMapper
import dfgnetwork.DfgNetworkApi
import effects.UiEffect
import jackpot.JackpotExtrasProvider
import lobbystate.LobbyMenuState
import lobbystate.LobbyUiState
import mapping.SectionsMapper
import offers.mapping.CampaignMapper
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
import org.robolectric.Shadows.shadowOf
import promotion.PromotionsPageRepository
import sdk.localEnvironment
import sdk.localSdk

/** The casino lobby's sections from the (local) lobby server into the lobby's state; a game tile opens its game info. */
@RunWith(RobolectricTestRunner::class)
class LobbyViewModelTest {
    /**
     * One server per test instance; serve() sets its dispatcher and tearDown() stops it.
     */
    private val server = MockWebServer()

    /** The lobby server by path: each category's sections, the categories and the lobby's display configuration; anything else is missing. */
    private fun serve(vararg sections: Pair<String, String>, bannerCode: Int = 200, dfgPositions: String = """{"x":10,"y":20},{"x":30,"y":40}""") {
        // Each call replaces the dispatcher, so a later call drops the routes of an earlier one.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // The first pair whose name gives this exact path wins, e.g. "slots" answers
                // /api/gm/sections/categories/slots/platforms/android. With no pairs, no category
                // is served and its path falls to the 404 branch.
                val category = sections.firstOrNull { path == "/api/gm/sections/categories/${it.first}/platforms/android" }
                return when {
                    category != null -> MockResponse().setBody(category.second)
                    // Home comes before Slots, which gives the menu indexes 0 and 1 that the menu
                    // test relies on.
                    path == "/api/gm/categories" ->
                        MockResponse().setBody("""[{"id":"homepage","title":"Home","icons":[{"pattern":"i/home.svg"}]},{"id":"slots","title":"Slots"}]""")
                    path == "/configs-base/lobby-configuration.json" ->
                        MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                    // dfgPositions is pasted into the positions array unchanged, so it must be
                    // JSON objects separated by commas.
                    path == "/configs-base/dynamic-dfg-configuration.json" -> MockResponse().setBody(
                        """{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[$dfgPositions]}]}"""
                    )
                    // One in-progress bucket for dfg1 with two icons (day1 active, day2
                    // highlighted) and a progress value of 1.
                    path == "/api/dfg/buckets" -> MockResponse().setBody(
                        """{"buckets":[{"gameId":"dfg1","status":"in_progress","details":{"stage":{"name":"day2",
                            "icons":[{"iconName":"day1","isActive":true},{"iconName":"day2","isHighlighted":true}],"progress":{"value":1}}}}]}"""
                    )
                    path == "/api/dfg/games/dfg1/winners" ->
                        MockResponse().setBody("""{"winnersDetails":{"wonThisWeek":3,"wonLastWeek":5,"winners":[{"name":"Ann","prize":{"amount":50,"currency":"USD"}}]}}""")
                    // Only the status code varies; the body stays an empty array even when
                    // bannerCode is 500.
                    path == "/configs/banner-configuration.json" -> MockResponse().setResponseCode(bannerCode).setBody("[]")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    /**
     * Repositories and mappers are built over localSdk(server, …) so their calls reach the local
     * server. The jackpot manager, jackpots, DFG timer, bingo XMPP manager and last played game
     * come from the app component. events and context are declared below this function but are
     * initialised with the instance, before any test calls it.
     */
    private fun viewModel(): LobbyViewModel {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // The registry holds only the "app" feature config, at AppFeatureConfig's defaults.
        val sdk = localSdk(server, ModuleConfigRegistry(listOf(FeatureConfig("app", AppFeatureConfig.defaults))))
        val imageMapper = ImageMapper(sdk)
        val lobbyApi = CasinoLobbyRepository(sdk)
        val remoteConfig = RemoteConfigSourceImpl(SdkHolder(sdk), sdk)
        // The same cache instance is passed to both of LobbyRepository's cache parameters.
        val cache = LobbyCacheApi()
        // names is shared: SectionsRepository gets it, and it is also LobbyRepository's last
        // argument. Each CasinoRepository here is a separate instance over the same client,
        // session source and local environment.
        val names = BecauseYouPlayedRepository(CasinoRepository(sdk.client, sdk.sessionSource, localEnvironment(server)), sdk)
        val campaignsHelper = CampaignsMappingHelper(
            ContentUrlBuilder(sdk, SdkFlowProvider(sdk), Gson(), imageMapper), StringProvider { "" }, CampaignConfigurationApi(), Gson(),
        )
        // LobbyEventTracker writes through CasinoTrackerHolder into the events fake below, which
        // the banner test reads.
        return LobbyViewModel(
            LobbyRepository(
                DfgNetworkApi(sdk), DfgMapper(), lobbyApi, CategoryMapper(),
                SectionsMapper(imageMapper, VisibilityChecker(sdk), TimeFormatter(), CasinoSectionBuilder(), "ballybet"),
                remoteConfig, sdk, BucketSelector, cache, PromotionsPageRepository(sdk),
                CampaignsRepository(MessageBoardRepository(sdk), CampaignMapper(campaignsHelper), BucketSelector, remoteConfig, sdk),
                cache, JackpotExtrasProvider(), SectionsRepository(lobbyApi, CasinoRepository(sdk.client, sdk.sessionSource, localEnvironment(server)), sdk, names),
                names,
            ),
            LobbyEventTracker(CasinoTrackerHolder(events)),
            component.jackpotManagerProvider.get(), component.jackpotsProvider.get(), sdk,
            context.let { VideoPlayerFactory(it, CacheDataSourceFactory(it), DefaultTrackSelector(it)) },
            component.dfgTimerProvider.get(),
            component.bingoXmppManagerProvider.get(),
            component.lastPlayedGameProvider.get(),
        )
    }

    /** The lobby's analytics events, as the tracker sends them. */
    private val events = object : AnalyticsTracker {
        // Event names and details, in the order they were logged.
        val sent = mutableListOf<Pair<CasinoFireBaseEventProperty.EventName, CasinoEventProperties>>()

        override fun logEvent(eventName: CasinoFireBaseEventProperty.EventName, eventDetails: CasinoEventProperties) {
            sent += eventName to eventDetails
        }

        // Messages are dropped.
        override fun logMessage(message: String) = Unit
    }

    /** Runs the main looper (where the view model loads; the calls run on the network's threads) until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 10 seconds without failing; the caller's cast or assertion then reports
        // the stuck state.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // idle() runs the main looper's queued tasks; the sleep gives the network threads time
            // to answer before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Returns the state once it has left Loading, or Loading itself after the timeout.
     */
    private fun LobbyViewModel.loaded(): LobbyUiState {
        idleUntil { state.lobbyState.value !is LobbyUiState.Loading }
        return state.lobbyState.value
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a banner's tap opens its game's information page, else its link, tracked as a banner click`() {
        val viewModel = viewModel()
        // With a gameId and isPreview set, the expected effect is the game's info page rather than
        // the URL, tracked as a video banner click named after the game.
        viewModel.handleClick("https://site/spin", gameId = "starburst", isPreview = true, position = 2)
        assertEquals(UiEffect.GameInfo("starburst"), viewModel.state.uiEffects.value)
        // Without a gameId the link itself opens, tracked as a static banner click under the given
        // name.
        viewModel.handleClick("https://site/summer", name = "Featured")
        assertEquals(UiEffect.OpenUrl("https://site/summer"), viewModel.state.uiEffects.value)
        // Compares, in order, each event's name and the text of its details' name.
        assertEquals(
            listOf(CasinoFireBaseEventProperty.EventName.CLICK_VIDEO_BANNER to "starburst", CasinoFireBaseEventProperty.EventName.CLICK_STATIC_BANNER to "Featured"),
            events.sent.map { (name, details) -> name to details.name?.text },
        )
    }

    @Test
    fun `a video banner section gets a player that loops the section's video`() {
        // The videoUrl is relative; the section has a video-banner layout and no games.
        serve(
            "homepage" to """[{"title":"Spin","sectionId":"v1","name":"spin","videoUrl":"videos/spin.mp4","image":"spin.jpg",
                "layout":{"type":"video-banner","show":{"visible":true,"fallbackVisible":true}}}]"""
        )
        val viewModel = viewModel()
        viewModel.selectCategory("homepage")

        // single() and the casts fail unless the category maps to exactly one SectionItemUrl.
        val banner = (viewModel.loaded() as LobbyUiState.LoadedState).sections.single() as CasinoSectionModel.SectionItemUrl
        // endsWith, since the URL is expected to carry more in front of the relative path.
        assertTrue(banner.url.endsWith("videos/spin.mp4"))
        // videoPlayers is nullable: !! fails the test if no list was made, and single() fails
        // unless there is exactly one player.
        val player = viewModel.state.videoPlayers.value!!.single().exoPlayer
        assertEquals(Uri.parse(banner.url), player.currentMediaItem?.localConfiguration?.uri)
        // REPEAT_MODE_ONE replays the current item without end, which is what makes the video
        // loop.
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        assertTrue(player.playWhenReady)
        // Releasing the ExoPlayer frees its resources before the test ends.
        player.release()
    }

    @Test
    fun `a category's sections load from the lobby server as game tiles, and a tile opens its game info`() {
        // The first game has an image pattern with three %s slots; the second has none.
        serve(
            "homepage" to """[{"title":"Top games","sectionId":"s1","name":"top","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                "games":[{"name":"starburst","title":"Starburst","imgUrlPattern":"api/content/i/starburst_s%s_r%s_w%s.jpg"},{"name":"rainbow","title":"Rainbow Riches"}]}]"""
        )
        val viewModel = viewModel()
        viewModel.selectCategory("homepage")

        val section = (viewModel.loaded() as LobbyUiState.LoadedState).sections.single() as CasinoSectionModel.CasinoSection
        assertEquals("Top games", section.title)
        val games = section.games.map { it as CasinoGameItem.Game }
        // Titles stay in the server's order.
        assertEquals(listOf("Starburst", "Rainbow Riches"), games.map { it.title })
        // The pattern's three %s are expected to be filled with 2, 10 and 0 in order, and the path
        // resolved against the server's root, giving …/api/content/i/starburst_s2_r10_w0.jpg.
        assertEquals(server.url("/api/content/i/starburst_s2_r10_w0.jpg").toString(), games[0].imageUrl)
        // visible follows the layout's show.visible, which is true.
        assertEquals(true, section.layout.visible)

        viewModel.onGameClick(games[0])
        assertEquals(UiEffect.GameInfo("starburst"), viewModel.state.uiEffects.value)
    }

    @Test
    fun `a category the lobby server can't give shows an empty lobby`() {
        // No pairs: the homepage sections path gets a 404, while the categories and configuration
        // paths are still served.
        serve()
        val viewModel = viewModel()
        viewModel.selectCategory("homepage")

        // A failed sections call ends as Empty rather than staying Loading.
        assertEquals(LobbyUiState.Empty, viewModel.loaded())
    }

    @Test
    fun `a banner configuration the lobby server can't give shows an empty lobby, as a failed category does`() {
        // The homepage sections are valid here; only the banner configuration fails, with 500.
        serve("homepage" to """[{"title":"Top games","sectionId":"s1","hasGames":true,"games":[{"name":"starburst","title":"Starburst"}]}]""", bannerCode = 500)
        val viewModel = viewModel()
        viewModel.selectCategory("homepage")

        // Still Empty, the same result as a missing category.
        assertEquals(LobbyUiState.Empty, viewModel.loaded())
    }

    @Test
    fun `the menu lists the lobby's categories with the open one selected, and a category opens its sections`() {
        serve(
            "homepage" to """[{"title":"Top games","sectionId":"s1","hasGames":true,"games":[{"name":"starburst","title":"Starburst"}]}]""",
            "slots" to """[{"title":"New slots","sectionId":"s2","hasGames":true,"games":[{"name":"rainbow","title":"Rainbow Riches"}]}]""",
        )
        val viewModel = viewModel()
        viewModel.selectCategory("homepage")
        // The menu is polled on its own, because loaded() only watches lobbyState.
        idleUntil { viewModel.state.menuState.value is LobbyMenuState.Content }

        val menu = viewModel.state.menuState.value as LobbyMenuState.Content
        assertEquals(listOf("Home", "Slots"), menu.categories.map { it.name })
        // selectedCategoryId is an index into categories: 0 is Home, the category opened above.
        assertEquals(0, menu.selectedCategoryId)

        // Index 1 with its category, Slots.
        viewModel.onCategorySelected(1, menu.categories[1])
        // Waits for both the new selection and a LoadedState; loaded() inside the condition also
        // idles the looper.
        idleUntil { (viewModel.state.menuState.value as LobbyMenuState.Content).selectedCategoryId == 1 && viewModel.loaded() is LobbyUiState.LoadedState }
        val sections = (viewModel.loaded() as LobbyUiState.LoadedState).sections
        // Only the Slots section is left, so the homepage's sections were replaced.
        assertEquals(listOf("New slots"), sections.map { (it as CasinoSectionModel.CasinoSection).title })
    }

    @Test
    fun `an offer tile's page opens a reward's page for a reward path, else the offer's page`() {
        val viewModel = viewModel()
        // The bridge passes messages from the page on to this view model.
        val bridge = LobbyWebBridge(viewModel)

        // A payload url under /reward/ gives OfferReward with the path unchanged.
        bridge.postMessage("""{"event":"SHOW_EXTERNAL_CONTENT","payload":{"url":"/reward/42"}}""")
        assertEquals(UiEffect.OfferReward("/reward/42"), viewModel.state.uiEffects.value)
        // An absolute URL gives Offer with the URL unchanged.
        bridge.postMessage("""{"event":"SHOW_EXTERNAL_CONTENT","payload":{"url":"https://offers.example/spins"}}""")
        assertEquals(UiEffect.Offer("https://offers.example/spins"), viewModel.state.uiEffects.value)
    }

    @Test
    fun `a daily free game's tile shows its picks, progress and winners from the member's daily free games`() {
        // The layout type alone, with no show block, is what marks the section as the dynamic DFG
        // kind.
        serve(
            "homepage" to """[{"title":"Daily free game","sectionId":"d1","hasGames":true,"layout":{"type":"dynamic-daily-free-games"},
                "games":[{"name":"dfg1","title":"Pick a prize"}]}]"""
        )
        val viewModel = viewModel()
        viewModel.selectCategory("homepage")

        // SectionItemDynamicDfg rather than a game grid; items is nullable and !! fails if it is
        // missing.
        val section = (viewModel.loaded() as LobbyUiState.LoadedState).sections.single() as CasinoSectionModel.SectionItemDynamicDfg
        val game = section.items!!.single() as CasinoGameItem.GameItemFull
        assertEquals(true, game.isDfg)
        // The bucket's two icons (day1 active, day2 highlighted) map to PLAYED then OPEN. The two
        // served positions match the two icons, so none is missed.
        assertEquals(listOf(DfgIconType.PLAYED, DfgIconType.OPEN), game.icons.map { it.type })
        // pickCount is 1, the same as the bucket's progress value.
        assertEquals(1, game.pickCount)
        // wonThisWeek 3 comes from the winners response, not from the bucket.
        assertEquals(3, game.dfgDetails!!.wonThisWeek)
        // The one winner in that response, checked by name.
        assertEquals("Ann", game.dfgDetails!!.winners.single().name)
    }

    @Test
    fun `a daily free game's positions beyond the member's icons show as missed`() {
        serve(
            "homepage" to """[{"title":"Daily free game","sectionId":"d1","hasGames":true,"layout":{"type":"dynamic-daily-free-games"},
                "games":[{"name":"dfg1","title":"Pick a prize"}]}]""",
            dfgPositions = """{"x":10,"y":20},{"x":30,"y":40},{"x":50,"y":60}""",
        )
        val viewModel = viewModel()
        viewModel.selectCategory("homepage")

        val section = (viewModel.loaded() as LobbyUiState.LoadedState).sections.single() as CasinoSectionModel.SectionItemDynamicDfg
        val game = section.items!!.single() as CasinoGameItem.GameItemFull
        // Three positions and two icons: positions 1 and 2 take PLAYED and OPEN, and position 3,
        // with no icon, is MISSED.
        assertEquals(listOf(DfgIconType.PLAYED, DfgIconType.OPEN, DfgIconType.MISSED), game.icons.map { it.type })
    }
}
