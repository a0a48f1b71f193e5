/*
 * Tests GameInfoViewModel's load path against a fetcher backed by an in-memory map of two games,
 * which fails for any other key. load() subscribes to effects only for the span of one load and
 * idles the main looper so the load finishes. It returns what was emitted, and the test then reads
 * state.value.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel

import android.os.Looper
import api.ApiResult
import app.contracts.StatusFlags
import app.gameinfo.GameInfoEntity
import app.net.callback.ContentFetcher
import casino.sdk.adapter.GameInfoUrlsProvider
import casino.sdk.adapter.RulesOnGameInfoEnabledProvider
import com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameInfoUseCase
import com.velnedex.ballybet.casino.gameinfo.presentation.output.ActiveTab
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoAction
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameInfoViewModelTest {
    /**
     * starburst has only introduction content and colour 7, while plinko has only how-to-play
     * content, so each opens on a different tab.
     */
    private val games = mapOf(
        "starburst" to GameInfoEntity().copy(name = "starburst", introductionContent = "<p>Gems</p>", representativeColor = 7),
        "plinko" to GameInfoEntity().copy(name = "plinko", howToPlayContent = "<p>Drop</p>")
    )
    private val viewModel = GameInfoViewModel(
        GetGameInfoUseCase(object : ContentFetcher {
            override suspend fun getGameInfo(key: String): ApiResult<GameInfoEntity> =
                games[key]?.let { ApiResult.Success(it) } ?: ApiResult.Failure(NoSuchElementException(key))
        }),
        object : RulesOnGameInfoEnabledProvider {},
        object : GameInfoUrlsProvider {
            // With no info URL, the view model's gameInfoUrl comes out as "" (checked below).
            override fun url() = null
            override fun rulesUrl() = "rules"
            override fun helpUrl() = "help"
        },
        object : StatusFlags {
            override fun isError() = false
            override fun isLoading() = false
        }
    )

    private fun load(name: String): List<GameInfoAction> {
        val effects = mutableListOf<GameInfoAction>()
        // Main.immediate subscribes the collector before the load starts, so no effect emitted
        // during the load is missed.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.effects.collect { effects += it } }
        viewModel.actions.loadGameInfo(name)
        // Runs all queued main-looper work so the load and its effects complete before the
        // collector is cancelled.
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        return effects
    }

    @Test
    fun loadedGameOpensOnTheTabItHasAndColoursTheStatusBar() {
        // The status bar colour is starburst's representativeColor, 7, and it is the only effect
        // of a good load.
        assertEquals(listOf(GameInfoAction.SetStatusBarColor(7)), load("starburst"))
        val main = viewModel.state.value as GameInfoUiState.Main
        assertEquals(ActiveTab.INTRODUCTION, main.moreInfoState.activeTab)
        assertEquals("", main.gameInfoUrls.gameInfoUrl)

        // The same view model is reused, so plinko's load replaces starburst's state.
        load("plinko")
        assertEquals(ActiveTab.HOW_TO_PLAY, (viewModel.state.value as GameInfoUiState.Main).moreInfoState.activeTab)
    }

    @Test
    fun unknownGameClosesWithAnError() {
        // A Failure from the fetcher gives exactly one ShowError effect, and the state stays
        // Loading.
        assertEquals(listOf(GameInfoAction.ShowError), load("unknown"))
        assertTrue(viewModel.state.value is GameInfoUiState.Loading)
    }
}
