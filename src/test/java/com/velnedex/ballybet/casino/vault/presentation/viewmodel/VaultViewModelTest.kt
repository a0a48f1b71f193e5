/*
 * Points the environment at a local server that answers vault requests by exact path. The app's
 * ViewModelProvider builds VaultViewModel on an activity, and the test polls until the state
 * leaves loading. It then reads the hero banner, the single daily free game section and the
 * promotions page from the content. Finally it checks that the banner's click and a daily free
 * game's click each emit OpenGame with the game's name.
 */
package com.velnedex.ballybet.casino.vault.presentation.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vaultmodel.VaultUiEffect
import vaultstate.VaultUiState

/**
 * The vault's view model as the container builds it, over the environment's (local) server: the
 * rewards category's sections (a hero banner naming its game and a daily free game section), the
 * promotions page and the member's campaigns.
 */
@RunWith(RobolectricTestRunner::class)
class VaultViewModelTest {
    /**
     * request.path includes any query string, so only requests with exactly these paths get
     * content, and anything else gets 404.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/rewards/platforms/android" -> MockResponse().setBody(
                    """[{"title":"","sectionId":"h1","image":"hero.png","gameTitle":"starburst","layout":{"type":"reward-hero-banner","show":{"visible":true,"fallbackVisible":true}}},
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

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a served vault shows its hero banner, daily free games and promotions, and the banner and a game open the game's information`() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        // Both base URL positions of Environment point at the local server, written before the
        // activity and view model are created.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        // Here the activity only provides the ViewModelStoreOwner for the view model.
        val activity = Robolectric.buildActivity(UnderMaintenanceActivity::class.java).setup().get()

        val viewModel = ViewModelProvider(activity)[VaultViewModel::class.java]
        // Polls for up to 10 seconds. Each round idles the main looper, so posted work runs, then
        // sleeps 10 ms. If the state is still loading afterwards, the cast below fails with
        // ClassCastException.
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.stateHolder.uiState.value is VaultUiState.VaultLoadingState && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val content = (viewModel.stateHolder.uiState.value as VaultUiState.VaultState).content
        // The reward-hero-banner section comes back as the content's banner, a
        // SectionItemGameLink.
        val banner = content.banner as CasinoSectionModel.SectionItemGameLink
        assertEquals("starburst", banner.gameTitle)
        // Only containment of "hero.png" is checked, and the URL itself is the failure message.
        assertTrue(banner.imageUrl, banner.imageUrl.contains("hero.png"))
        // Of the two served sections, only the daily free game section is left in sections, since
        // the hero section was taken as the banner.
        val dfg = content.sections.single() as CasinoSectionModel.SectionItemDynamicDfg
        // From promotions-page.json: one category, "All", with one promotion.
        assertEquals("Welcome Bonus", content.primaryMeta.categories!!.single().promotions!!.single().title)

        // As the banner's and the daily free game's taps do.
        viewModel.handleClick("", gameId = banner.gameTitle)
        // effects.first() takes the next effect, which must open the game named by the banner's
        // gameTitle.
        assertEquals(VaultUiEffect.OpenGame("starburst"), viewModel.stateHolder.effects.first())
        // Clicks the daily free game section's single item, at index 0.
        viewModel.onGameClick(dfg.items!!.single(), 0)
        // The daily free game opens by its name, "dfg1".
        assertEquals(VaultUiEffect.OpenGame("dfg1"), viewModel.stateHolder.effects.first())
    }
}
