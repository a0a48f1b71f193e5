package com.velnedex.ballybet.casino.vault.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.vault.domain.provider.VaultSectionProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import dfg.DfgTimer2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import vaultmodel.VaultUiEffect
import vaultstate.VaultUiState

/**
 * The vault tab: its hero banner, promotions and offers and its daily free game section, from the
 * vault's section provider, built again on each tick of the daily free games' count-down. The
 * banner and the section's games open the game's information page.
 */
@HiltViewModel
class VaultViewModel @Inject constructor(
    private val vaultSectionProvider: VaultSectionProvider,
    private val dfgTimer: DfgTimer2,
) : ViewModel(), SlideInputs {
    private val uiState = MutableStateFlow<VaultUiState>(VaultUiState.VaultLoadingState)
    private val effects = Channel<VaultUiEffect>(Channel.BUFFERED)
    val stateHolder = StateHolder()

    inner class StateHolder {
        val uiState: StateFlow<VaultUiState> get() = this@VaultViewModel.uiState
        val effects: Flow<VaultUiEffect> = this@VaultViewModel.effects.receiveAsFlow()
    }

    init {
        // Subscribed before the first build, which the provider's flow (no replay) would drop.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            vaultSectionProvider.sectionFlow.collect { section ->
                val dfg = section.dfgRewards.firstOrNull() as? CasinoSectionModel.SectionItemDynamicDfg
                uiState.value = VaultUiState.VaultState(
                    VaultUiState.VaultContent(
                        section.heroBanner, section.promotions, section.offers, section.dfgRewards, dfg?.hasDynamicLayout == true,
                    )
                )
            }
        }
        viewModelScope.launch {
            // A vault whose data can't be had (no hero banner) keeps what it shows.
            runCatching { vaultSectionProvider.updateSectionAndEmit() }
            vaultSectionProvider.observeDfgTimer()
        }
    }

    private fun openGame(name: String?) {
        if (!name.isNullOrEmpty()) effects.trySend(VaultUiEffect.OpenGame(name))
    }

    /** A daily free game's tile opens the game's information page. */
    override fun onGameClick(game: CasinoGameItem, index: Int) = openGame(
        when (game) {
            is CasinoGameItem.Game -> game.name
            is CasinoGameItem.GameItemFull -> game.name
            is CasinoGameItem.BingoGame -> game.name
            is CasinoGameItem.Placeholder -> null
        }
    )

    /** The hero banner (a game link) opens its game's information page. */
    override fun handleClick(url: String, gameId: String?, isPreview: Boolean, name: String, position: Int) = openGame(gameId)

    /** A daily free game's pick details are shown: the count-down runs (and the vault refreshes on its ticks). */
    override fun start() = dfgTimer.startCountDownUntilEndOfDay()

    override fun release() = dfgTimer.cancelCountDown()

    /** A daily free game's pick opens the game's information page. */
    override fun select(game: CasinoGameItem, index: Int) = onGameClick(game, index)

    /** The vault shows no jackpots. */
    override fun subscribeToJackpot(jackpotName: String, type: JackpotType) = Unit

    override fun unsubscribeFromJackpot(jackpotName: String, type: JackpotType) = Unit
}
