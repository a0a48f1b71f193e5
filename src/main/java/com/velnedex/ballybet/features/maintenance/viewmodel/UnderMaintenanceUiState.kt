/*
 * Screen state of the maintenance page: Idle, or UiState carrying the data. Also holds the event
 * that ends maintenance.
 */
package com.velnedex.ballybet.features.maintenance.viewmodel

import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData

sealed class UnderMaintenanceUiState {
    object Idle : UnderMaintenanceUiState()

    data class UiState(val data: UnderMaintenanceData) : UnderMaintenanceUiState()
}

sealed class UnderMaintenanceEvent {
    /** Maintenance is over: the screen restarts the app. */
    object Refresh : UnderMaintenanceEvent()
}
