/*
 * Holds the maintenance screen's state. initialize publishes the given data as the UI state, then
 * watches the remote maintenance config for as long as the ViewModel's scope lives. Whenever that
 * config reports maintenance as off, it sends a Refresh event on updates.
 */
package com.velnedex.ballybet.features.maintenance.viewmodel

import logging.Logger
import firebase.FirebaseUnderMaintenanceConfigProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class UnderMaintenanceViewModel(
    private val firebaseUnderMaintenanceConfigProvider: FirebaseUnderMaintenanceConfigProvider
) : ViewModel() {

    private val owner: UnderMaintenanceViewModel = this
    val viewModel: UnderMaintenanceViewModel = owner

    /**
     * Stays Idle until initialize is called, and is then replaced by UiState carrying the passed
     * data.
     */
    private val _uiState = MutableStateFlow<UnderMaintenanceUiState>(UnderMaintenanceUiState.Idle)
    val uiState: StateFlow<UnderMaintenanceUiState> = _uiState

    /**
     * No replay and no buffer, so emit suspends until current subscribers take the event, and an
     * event sent with no subscriber is lost.
     */
    private val _updates = MutableSharedFlow<Any>()
    val updates: SharedFlow<Any> = _updates

    fun initialize(data: UnderMaintenanceData){
        Logger.log("SNAF, init viewModel called with $data")
        // The state is set before collection starts, so the screen has data even if the config
        // never emits.
        _uiState.update { UnderMaintenanceUiState.UiState(data) }
        // Each call to initialize launches its own collector in viewModelScope, which is cancelled
        // only when the ViewModel is cleared.
        viewModelScope.launch {
            firebaseUnderMaintenanceConfigProvider.observeConfig().collect { config ->
                Logger.log("SNAF, viewModel onUpdate called with $config")
                // Any config with isEnabled false emits Refresh, so repeated disabled configs
                // produce repeated events.
                if (!config.isEnabled) {
                    _updates.emit(UnderMaintenanceEvent.Refresh)
                }
            }
        }
    }

}
