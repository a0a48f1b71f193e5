package com.velnedex.ballybet.features.geolocation.presentation.viewmodel

import androidx.lifecycle.ViewModel
import app.geo.GeoStateStore
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import app.config.ThemeProvider
import config.provider.ConfigRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import stateselector.StateConfirmationInfo
import stateselector.StateInfo
import stateselector.StateSelectorEffect
import stateselector.StateSelectorState

/**
 * The state selector: shows the stored state to confirm, or the configured states to pick from,
 * and stores the chosen one.
 */
class StateConfirmingViewModel(
    private val geoStateStore: GeoStateStore,
    val configurationSettings: ConfigRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<StateSelectorState>(StateSelectorState.IdleState)
    val uiState: StateFlow<StateSelectorState> = _uiState

    /** Kept until the screen collects them (it does while resumed). */
    private val _uiEffects = Channel<StateSelectorEffect>(Channel.BUFFERED)
    val uiEffects: Flow<StateSelectorEffect> = _uiEffects.receiveAsFlow()

    private var parentScreen = StateSelectorParentScreen.SIDE_MENU
    private var states = emptyList<StateInfo>()

    /** Sets the screen the selector was opened from. */
    fun setParentScreen(parent: StateSelectorParentScreen) {
        parentScreen = parent
    }

    /** Loads the configured states; a stored state is shown to confirm, else the list. */
    fun loadStates() {
        if (_uiState.value != StateSelectorState.IdleState) return
        states = try {
            configurationSettings.stateListConfiguration.stateEntries
                .map { GeoState.fromCode(it.stateCode) to it.verticals }
                .filter { it.first != GeoState.NotSupported }
                .map { (state, verticals) -> StateInfo(state.code, state.name, verticals) }
        } catch (e: RuntimeException) {
            emit(StateSelectorEffect.ErrorEffect(e.message))
            return
        }
        val current = geoStateStore.getGeoState()
        _uiState.value = if (current != GeoState.NotSupported) {
            StateSelectorState.SelectedState(current)
        } else {
            StateSelectorState.ConfirmingState(
                StateConfirmationInfo(current, states, parentScreen, isFinal = true)
            )
        }
    }

    /** Back from a list that is not final returns to the state it was opened from. */
    fun stepBack() {
        val state = _uiState.value
        if (state is StateSelectorState.ConfirmingState && !state.info.isFinal) {
            _uiState.value = StateSelectorState.SelectedState(state.info.geoState)
        }
    }

    /** Opens the list from [state]; it is final (back closes) when [onStateChange] is set. */
    fun changeState(onStateChange: Boolean, state: GeoState) {
        _uiState.value = StateSelectorState.ConfirmingState(
            StateConfirmationInfo(state, states, parentScreen, isFinal = onStateChange)
        )
    }

    fun confirmState(state: GeoState, stateInfo: StateInfo?) = selectState(state, stateInfo)

    fun onSelectedState(stateInfo: StateInfo, geoState: GeoState) = selectState(geoState, stateInfo)

    /** Stores the chosen state (the row's, when there is one) and navigates for it. */
    fun selectState(geoState: GeoState, state: StateInfo?) {
        val chosen = state?.let { GeoState.fromCode(it.code) } ?: geoState
        geoStateStore.storage.save(chosen.code, GeoStateStore.GEO_STATE_SELECTED)
        emit(StateSelectorEffect.NavigateEffect(chosen.code))
    }

    private fun emit(effect: StateSelectorEffect) {
        _uiEffects.trySend(effect)
    }
}

/** The state-confirming screen's settings (its assets and labels): the remote state-confirming document. */
fun ConfigRepository.getGeolocationConfig(): ThemeProvider = stateConfirmingConfiguration
