package com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyDataSource
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import jackpot.JackpotManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import marketing.MarketingSuppressionManager
import model.InGameNavEffect
import section.model.InGameNavCategoryEntity
import state.CategoryState

/**
 * The in-game navigation over a running game: the lobby's categories as tabs, the selected tab's
 * games (from the lobby's data source), and what a tap asks the fragment to do. A game opens only
 * for a member who is not marketing suppressed; the others are told why.
 */
class InGameNavViewModel(
    private val lobbyDataSource: LobbyDataSource,
    private val marketingSuppressionManager: MarketingSuppressionManager,
    private val jackpotManager: JackpotManager,
) : ViewModel() {
    val effectEmitter = EffectEmitter()

    private val categories = MutableStateFlow<CategoryState>(CategoryState.Loading)
    val categoryList: StateFlow<CategoryState> get() = categories

    private val games = MutableStateFlow<List<CasinoGameItem.Game>>(emptyList())
    /** The selected category's games. */
    val currentCategory: StateFlow<List<CasinoGameItem.Game>> get() = games

    /** Search opens with no query. */
    val searchArgument: String = ""

    /** Follows the jackpots of the games on screen while the overlay is resumed. */
    val sessionTracker = JackpotTracker()

    private var loading: Job? = null

    /** Effects wait until the fragment collects them (it does while resumed). */
    class EffectEmitter {
        private val channel = Channel<InGameNavEffect>(Channel.BUFFERED)
        val effects: Flow<InGameNavEffect> = channel.receiveAsFlow()

        fun emit(effect: InGameNavEffect) {
            channel.trySend(effect)
        }
    }

    inner class JackpotTracker {
        private val followed = LinkedHashMap<String, JackpotType>()

        fun follow(id: String, type: JackpotType) {
            followed[id] = type
            jackpotManager.startJackpot(type, id)
        }

        fun unfollow(id: String, type: JackpotType) {
            followed.remove(id)
            jackpotManager.stopJackpot(type, id)
        }

        fun pause() = jackpotManager.pauseAll()

        fun resume() = followed.forEach { (id, type) -> jackpotManager.startJackpot(type, id) }
    }

    init {
        viewModelScope.launch {
            val list = lobbyDataSource.getCategoryList().map { InGameNavCategoryEntity(it.id, it.name ?: it.id, it.title, "", null) }
            categories.value = CategoryState.Loaded(list, 0)
            list.firstOrNull()?.let { loadGames(it.id) }
        }
    }

    /** A tab shows its category's games. */
    fun onCategorySelected(index: Int, tab: InGameNavCategoryEntity) {
        val state = categories.value as? CategoryState.Loaded ?: return
        if (state.selectedIndex == index) return
        categories.value = state.copy(selectedIndex = index)
        loadGames(tab.id)
    }

    private fun loadGames(category: String) {
        loading?.cancel()
        loading = viewModelScope.launch {
            games.value = lobbyDataSource.getSection(category)
                .filterIsInstance<CasinoSectionModel.CasinoSection>()
                .flatMap { it.games }
                .filterIsInstance<CasinoGameItem.Game>()
                .distinctBy { it.gameId }
        }
    }

    fun onGameClicked(gameId: String) = effectEmitter.emit(
        if (marketingSuppressionManager.isSuppressed(gameId)) InGameNavEffect.ShowMarketingSuppressed else InGameNavEffect.OpenGame(gameId)
    )

    fun onHomeClick() = effectEmitter.emit(InGameNavEffect.OpenHomepage)

    fun onSearchClick() = effectEmitter.emit(InGameNavEffect.OpenSearch)

    /** The overlay's exit animation has finished. */
    fun onDismissed() = effectEmitter.emit(InGameNavEffect.Dismiss)

    fun subscribeJackpots(id: String, type: JackpotType) = sessionTracker.follow(id, type)

    fun unsubscribeJackpots(id: String, type: JackpotType) = sessionTracker.unfollow(id, type)
}
