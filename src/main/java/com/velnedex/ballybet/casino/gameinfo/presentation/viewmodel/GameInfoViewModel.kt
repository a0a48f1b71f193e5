package com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contracts.StatusFlags
import app.remote.fetch.SuspendStringFetcher
import casino.sdk.adapter.GameInfoUrlsProvider
import casino.sdk.adapter.RulesOnGameInfoEnabledProvider
import com.velnedex.ballybet.casino.gameinfo.presentation.output.ActiveTab
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoAction
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUrls
import com.velnedex.ballybet.casino.gameinfo.presentation.output.MoreInfoButtonState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GameInfoViewModel(
    private val getGameInfoUseCase: SuspendStringFetcher,
    private val rulesOnGameInfoEnabledProvider: RulesOnGameInfoEnabledProvider,
    private val gameInfoUrlsProvider: GameInfoUrlsProvider,
    private val slotLimitStatusProvider: StatusFlags
) : ViewModel() {

    val uiState = MutableStateFlow<GameInfoUiState>(GameInfoUiState.Loading)

    val effects = MutableSharedFlow<GameInfoAction>()

    // The fragment and the screen reach the state and the inputs through these.
    val state get() = uiState
    val actions get() = this

    // Failures while loading the game info close the screen with an error
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> emitEffect(GameInfoAction.ShowError) }

    fun emitEffect(effect: GameInfoAction) {
        // With no replay or buffer, emit waits for current collectors, and the action is lost if
        // none are collecting.
        viewModelScope.launch {
            effects.emit(effect)
        }
    }

    fun loadGameInfo(gameName: String) {
        // A failed fetch leaves uiState at Loading and emits ShowError.
        viewModelScope.launch(context = exceptionHandler) {
            val introduction = getGameInfoUseCase.fetch(input = gameName)

            // A game that could not be loaded (no name) closes the screen with an error, and
            // uiState stays Loading.
            if (introduction.name.isEmpty()) {
                emitEffect(GameInfoAction.ShowError)
            } else {

                uiState.value = GameInfoUiState.Main(
                    gameInfo = introduction,
                    moreInfoState = MoreInfoButtonState(
                        moreButtonVisible = true,
                        activeTab = if (introduction.introductionContent.isNullOrEmpty()) {
                            ActiveTab.HOW_TO_PLAY
                        } else {
                            ActiveTab.INTRODUCTION
                        },
                        isSlotLimitLoading = slotLimitStatusProvider.isLoading
                    ),
                    gameInfoUrls = GameInfoUrls(
                        gameInfoUrl = gameInfoUrlsProvider.url().orEmpty(),
                        rulesUrl = gameInfoUrlsProvider.rulesUrl(),
                        helpUrl = gameInfoUrlsProvider.helpUrl()
                    )
                )
                // uiState is set first, so a collector reading it on SetStatusBarColor sees Main.
                emitEffect(GameInfoAction.SetStatusBarColor(introduction.representativeColor))
            }
        }
    }

    /**
     * Only valid once uiState is Main. Before loading, or after a dismiss, the cast throws.
     */
    fun setRulesExpanded(expanded: Boolean) = (uiState.value as GameInfoUiState.Main).gameInfo.name.let {
        emitEffect(if (expanded) GameInfoAction.ExpandRules(it) else GameInfoAction.CollapseRules(it))
    }

    fun gameInfoCloseClick() = emitEffect(GameInfoAction.NavigateBackAction)

    /** Play opens the cash game, Try demo the demo game, both by the loaded game's name. */
    fun onLaunchGame(isDemo: Boolean) = (uiState.value as GameInfoUiState.Main).gameInfo.name.let {
        emitEffect(if (isDemo) GameInfoAction.PlayDemo(it) else GameInfoAction.PlayCash(it))
    }

    /** Shows or hides the more-info part, from the state the button was drawn with. */
    fun moreInfoButtonClick(state: GameInfoUiState.Main) {
        uiState.value = state.copy(moreInfoState = state.moreInfoState.copy(showInfo = !state.moreInfoState.showInfo))
    }

    fun clickableImageClick() =
        emitEffect(GameInfoAction.ShowMoreInfoAction((uiState.value as GameInfoUiState.Main).gameInfoUrls.gameInfoUrl))

    fun introductionTabClick() = setActiveTab(ActiveTab.INTRODUCTION)

    fun howToPlayTabClick() = setActiveTab(ActiveTab.HOW_TO_PLAY)

    /** Tabs show only when the game has both an introduction and how-to-play content. */
    fun showTabs(): Boolean = (uiState.value as? GameInfoUiState.Main)?.gameInfo
        ?.let { !it.introductionContent.isNullOrEmpty() && !it.howToPlayContent.isNullOrEmpty() } == true

    fun setActiveTab(activeTab: ActiveTab) {
        uiState.update {
            // The same rule applies here: before Main is set, the cast throws inside update.
            val update = it as GameInfoUiState.Main
            update.copy(moreInfoState = update.moreInfoState.copy(activeTab = activeTab))
        }
    }
}
