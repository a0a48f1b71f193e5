/*
 * Renders GameInfoScreen inside BallyTheme in a plain ComponentActivity, fed by a real
 * GameInfoViewModel whose fetcher always returns the current `game` and whose urls provider
 * returns fixed info and rules URLs. The tests find buttons by text or content description in the
 * merged semantics tree and fire their OnClick actions. Effects are collected from the view
 * model's effects flow on the main dispatcher. Because state lives in the view model, each show()
 * draws the current state in a new activity, which is how the More info sheet is brought up.
 * idle() drains the main looper after each step.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import api.ApiResult
import app.contracts.StatusFlags
import app.gameinfo.GameInfoEntity
import app.net.callback.ContentFetcher
import casino.sdk.adapter.GameInfoUrlsProvider
import casino.sdk.adapter.RulesOnGameInfoEnabledProvider
import com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameInfoUseCase
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoAction
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import com.velnedex.compose.theme.BallyTheme
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.client.HelpWebViewClient
import webclient.ExternalLinkHandler

@RunWith(RobolectricTestRunner::class)
class GameInfoScreenTest {
    /**
     * A var so a test can change the content before loading; the fetcher reads it on every call,
     * as the how-to-play test does by adding howToPlayContent.
     */
    private var game = GameInfoEntity().copy(
        name = "starburst", hasDemoUrl = true, introductionContent = "<p>Gems</p>", imageHeight = 120f
    )
    private val viewModel = GameInfoViewModel(
        GetGameInfoUseCase(object : ContentFetcher {
            override suspend fun getGameInfo(key: String): ApiResult<GameInfoEntity> = ApiResult.Success(game)
        }),
        object : RulesOnGameInfoEnabledProvider {},
        object : GameInfoUrlsProvider {
            override fun url() = "https://casino.test/games/info/starburst"
            override fun rulesUrl() = "https://casino.test/rules/"
            override fun helpUrl() = "help"
        },
        object : StatusFlags {
            override fun isError() = false
            override fun isLoading() = false
        }
    )

    @Test
    fun playAndDemoLaunchTheGameMoreInfoOpensItsPageCloseGoesBack() {
        val effects = mutableListOf<GameInfoAction>()
        // Main.immediate starts the collector at once on the main thread, so it is subscribed
        // before loadGameInfo emits anything.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.effects.collect { effects += it } }
        viewModel.actions.loadGameInfo("starburst")
        // Each check draws the screen anew, in a new activity, from the view model's state.
        var activity = show()
        // A local function that reads `activity` when it runs, so after `activity = show()` its
        // clicks go to the new activity.
        fun click(label: String) {
            val root = composeRoot(activity.window.decorView)!!
            val node = root.semanticsOwner.getAllSemanticsNodes(true).first {
                // Text or content description may match, so labels that exist only as a
                // description (such as an icon's) can still be found.
                it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == label } ||
                    it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.contains(label)
            }
            // Climbs from the matched node to the first clickable ancestor, then idles so the
            // click's effects are delivered before the next step.
            generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
                .config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
        // Drops whatever the load emitted, so the list holds only effects from the clicks below.
        effects.clear()

        click("PLAY")
        click("TRY DEMO")
        // Each click emits one effect carrying the game's name, in click order.
        assertEquals(listOf(GameInfoAction.PlayCash("starburst"), GameInfoAction.PlayDemo("starburst")), effects)

        // More info opens the introduction in the template's web view.
        assertTrue(webViews(activity.window.decorView).isEmpty())
        click("More info")
        activity = show()
        val intro = webViews(activity.window.decorView).single()
        // The introduction HTML goes in through loadDataWithBaseURL, with the rules URL as base,
        // so relative links in it resolve against that URL.
        assertTrue(shadowOf(intro).lastLoadDataWithBaseURL.data.contains("<p>Gems</p>"))
        assertEquals("https://casino.test/rules/", shadowOf(intro).lastLoadDataWithBaseURL.baseUrl)

        effects.clear()
        click("Close")
        // Close emits NavigateBackAction and nothing else.
        assertEquals(listOf<GameInfoAction>(GameInfoAction.NavigateBackAction), effects)
        // Stops the collector so it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun theHowToPlayTabShowsItsContentInTheWebView() {
        // The game now has both introduction and how-to-play content, so the tab is switched by
        // clicking rather than chosen on load.
        game = game.copy(howToPlayContent = "<p>Spin</p>")
        viewModel.actions.loadGameInfo("starburst")
        idle()
        // Opens the More info sheet directly through the view model; the cast fails if the load
        // has not reached the Main state.
        viewModel.moreInfoButtonClick(viewModel.state.value as GameInfoUiState.Main)
        val activity = show()
        val root = composeRoot(activity.window.decorView)!!
        // The tab's label is matched without regard to case, and the walk goes up to its clickable
        // ancestor.
        root.semanticsOwner.getAllSemanticsNodes(true).first { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text.equals("How to play", ignoreCase = true) } }
            .let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // The single WebView now holds the how-to-play HTML instead of the introduction.
        assertTrue(shadowOf(webViews(activity.window.decorView).single()).lastLoadDataWithBaseURL.data.contains("<p>Spin</p>"))
    }

    /**
     * setup() takes a new activity through create, start and resume; the content then collects the
     * view model's state, and idling lets it draw.
     */
    private fun show() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
        it.setContent {
            BallyTheme { GameInfoScreen(viewModel.state.collectAsState(), viewModel, HelpWebViewClient(ExternalLinkHandler())) }
        }
        idle()
    }

    /**
     * Three rounds of idleFor(50 ms) advance the main looper's clock 150 ms in all, running
     * delayed posts such as recomposition and coroutine resumptions.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Collects every WebView under a view, depth-first.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first compose root found depth-first, or null when there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
