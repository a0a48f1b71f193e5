package com.velnedex.ballybet.casino.lobby.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyDataSource
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import dagger.hilt.android.lifecycle.HiltViewModel
import effects.UiEffect
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lobbystate.LobbyUiState

/**
 * The casino lobby: the selected category's sections (from the lobby's data source) and what a tap
 * opens. A category's sections replace the previous ones; a load that gives no sections is Empty.
 */
@HiltViewModel
class LobbyViewModel @Inject constructor(
    private val lobbyDataSource: LobbyDataSource,
) : ViewModel() {
    val state = State()
    val lobby = Lobby()

    private val lobbyState = MutableStateFlow<LobbyUiState>(LobbyUiState.Loading)
    private val uiEffects = MutableStateFlow<UiEffect?>(null)
    private var category: String? = null
    private var loading: Job? = null

    inner class State {
        val lobbyState: StateFlow<LobbyUiState> get() = this@LobbyViewModel.lobbyState
        val uiEffects: StateFlow<UiEffect?> get() = this@LobbyViewModel.uiEffects
    }

    inner class Lobby {
        fun selectCategory(category: String) = this@LobbyViewModel.selectCategory(category)

        /** Loads the selected category again, showing the loading state meanwhile. */
        fun reload() {
            lobbyState.value = LobbyUiState.Loading
            load()
        }

        /** Refreshes the sections in place once they have been shown. */
        fun refreshIfVisible() {
            if (lobbyState.value is LobbyUiState.LoadedState) load()
        }
    }

    fun selectCategory(category: String) {
        if (category == this.category) return
        this.category = category
        lobby.reload()
    }

    /** A game tile opens the game's information page. */
    fun onGameClick(game: CasinoGameItem) {
        val name = when (game) {
            is CasinoGameItem.Game -> game.name
            is CasinoGameItem.GameItemFull -> game.name
            is CasinoGameItem.BingoGame -> game.name
            is CasinoGameItem.Placeholder -> null
        }
        if (!name.isNullOrEmpty()) setUiEffect(UiEffect.GameInfo(name))
    }

    /** The screen handled the last effect (null) or asks for another. */
    fun setUiEffect(effect: UiEffect?) {
        uiEffects.value = effect
    }

    private fun load() {
        val category = category ?: return
        loading?.cancel()
        loading = viewModelScope.launch {
            val sections = lobbyDataSource.getSection(category)
            lobbyState.value = if (sections.isEmpty()) {
                LobbyUiState.Empty
            } else {
                LobbyUiState.LoadedState(
                    sections,
                    sections.filterIsInstance<CasinoSectionModel.SectionItemBanner>().flatMap { it.offers },
                )
            }
        }
    }
}
