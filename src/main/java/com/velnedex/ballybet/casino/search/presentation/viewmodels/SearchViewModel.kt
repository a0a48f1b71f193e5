/*
 * Runs a casino game search screen. Each query passed to updateSearchQuery goes through a shared
 * flow to a single collector, which saves it in SavedStateHandle under "form+query", filters the
 * search results and hands them to GameListManager, whose updates are exposed as games. When the
 * login state changes, the saved query is run again. Values from searchGamesUseCase.events() are
 * reported as a no-results analytics event after two quiet seconds, and clicks become a navigation
 * target in selectedCasino.
 */
package com.velnedex.ballybet.casino.search.presentation.viewmodels

import contract.SearchViewModelContract
import app.navigation2.GameNavigationTarget
import app.navigation2.SearchViewState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.search.domain.searchHandler.GameListManager
import casinoevent.CasinoEventProperties
import marketing.MarketingSuppressionManager
import login.LoggedInUseCase
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import jackpot.JackpotManager
import app.messaging2.MessageSource
import tracking3.CasinoTrackerHandlerProvider
import app.config2.AppSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val searchGamesUseCase: MessageSource,
    private val loggedInUseCase: LoggedInUseCase,
    val casinoTrackerHandlerProvider: CasinoTrackerHandlerProvider,
    private val gameListManager: GameListManager,
    private val jackpotManager: JackpotManager,
    private val marketingSuppressionManager: MarketingSuppressionManager,
    casinoConfigurationAPI: AppSettings
) : ViewModel(), SearchViewModelContract {
    val viewModel: SearchViewModel = this
    val viewModelSelf: SearchViewModel = this

    /**
     * searchLoggedState starts false, so if loggedInUseCase first emits true,
     * observeLoggedInStatus treats it as a change.
     */
    val casinoState: MutableStateFlow<SearchViewState> =
        MutableStateFlow(
            SearchViewState(
                appName = casinoConfigurationAPI.getRegion(), searchLoggedState = false
            )
        )

    /**
     * Upstream stays collected while anything subscribes and for 5000 ms after the last subscriber
     * leaves, so brief UI gaps do not restart it. The list is empty until the first update.
     */
    val games : StateFlow<List<CasinoGameItem.Game>> =
        gameListManager.listUpdates.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val loggedInState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Null until the first click, then holds the latest target chosen by onCasinoClick.
     */
    val selectedCasino: MutableStateFlow<GameNavigationTarget?> =
        MutableStateFlow(null)


    /**
     * Any search result whose id appears here is dropped in searchGames before it reaches
     * gameListManager.
     */
    private val excludedGameIds = ArrayList<String>()

    /**
     * No replay or buffer is configured, so an emit made while no collector is subscribed is
     * dropped rather than queued.
     */
    private val searchQueryFlow = MutableSharedFlow<String>()

    /**
     * Each observer runs in its own coroutine, so none of them blocks another, and all are
     * cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch { observeLoggedInStatus() }
        viewModelScope.launch { observeSearchText() }
        viewModelScope.launch { initialiseGameListManager() }
        viewModelScope.launch { observeSearchQueryChanges() }
    }

    private suspend fun observeLoggedInStatus() {
        loggedInUseCase().collect { isLoggedIn ->
            if (isLoggedIn != casinoState.value.searchLoggedState) {
                // Null until searchGames has stored a query in this saved state.
                val query = savedStateHandle.get<String?>("form+query")
                if (query != null) {
                    updateSearchQuery(query)
                }
            }
            casinoState.update { it.copy(searchLoggedState = isLoggedIn) }
        }
    }

    private suspend fun observeSearchText() {
        // collectLatest drops the pending report when a newer value arrives within the delay
        searchGamesUseCase.events().collectLatest {
            // If values arrive at 0 s and 1.5 s, the first wait is cancelled and only the second
            // value is tracked, at 3.5 s.
            delay(2000L)
            casinoTrackerHandlerProvider.trackEvent(
                CasinoFireBaseEventProperty.EventName.VIEW_NO_RESULTS_SHOWN,
                CasinoEventProperties(
                    CasinoFireBaseEventProperty.Category.APP_SEARCH,
                    CasinoFireBaseEventProperty.Action.VIEW,
                    CasinoFireBaseEventProperty.Label.NO_RESULTS_SHOWN,
                    CasinoFireBaseEventProperty.Name.RawValue(it)
                )
            )
        }
    }

    private suspend fun initialiseGameListManager() {
        gameListManager.initialise()
    }

    private suspend fun observeSearchQueryChanges() {
        // A new query cancels a search that is still suspended, so only the latest query reaches
        // gameListManager.
        searchQueryFlow.asSharedFlow().collectLatest { query ->
            searchGames(query)
        }
    }

    private suspend fun searchGames(query: String) {
        // The query is saved before the length check, so an empty query is also stored and
        // rerunning it later does nothing.
        savedStateHandle["form+query"] = query
        // An empty query skips both the search and process, so games keeps its previous list.
        if (query.length > 0) {
            // Only Game entries survive this step, and all other item types are discarded.
            val searchResults = searchGamesUseCase(query).filterIsInstance<CasinoGameItem.Game>()
            val listToProcess = ArrayList<CasinoGameItem.Game>()
            searchResults.forEach { item ->
                if (!excludedGameIds.contains(item.id)) {
                    listToProcess.add(item)
                }
            }
            gameListManager.process(listToProcess)
        }
    }

    override fun trackSearchResultsBarClick() {
        casinoTrackerHandlerProvider.trackEvent(
            CasinoFireBaseEventProperty.EventName.CLICK_SEARCH_RESULTS_BAR,
            CasinoEventProperties(
                category = CasinoFireBaseEventProperty.Category.APP_SEARCH,
                action = CasinoFireBaseEventProperty.Action.CLICK,
                label = CasinoFireBaseEventProperty.Label.SEARCH_RESULTS_BAR,
                name = null
            )
        )
    }

    override fun showJackpotInfo(jackpotType: JackpotType, jackpotId: String) {
        jackpotManager.startJackpot(jackpotType, jackpotId)
    }

    override fun hideJackpotInfo(jackpotType: JackpotType, jackpotId: String) {
        jackpotManager.stopJackpot(jackpotType, jackpotId)
    }

    fun onCasinoClick(casinoId: String) {
        viewModelScope.launch {
            // A suppressed id sends the user back to search instead of to the game's info page.
            val casinoTarget = if (marketingSuppressionManager.isSuppressed(casinoId)) {
                GameNavigationTarget.OpenSearch
            } else {
                GameNavigationTarget.NavigateToGameInfo(casinoId)
            }
            selectedCasino.value = casinoTarget
        }
    }

    fun updateSearchQuery(query: String) {
        // A coroutine is launched because emit suspends, which lets non-suspending UI code call
        // this method.
        viewModelScope.launch {
            searchQueryFlow.emit(query)
        }
    }

}
