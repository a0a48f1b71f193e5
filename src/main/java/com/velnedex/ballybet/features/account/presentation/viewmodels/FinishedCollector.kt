package com.velnedex.ballybet.features.account.presentation.viewmodels

import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import kotlinx.coroutines.flow.FlowCollector
import events.RegistrationEvent

class FinishedCollector<T>(private val model: LoginViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other values are ignored; only Completed (a registration, a fit-to-play confirmation) moves the login UI to Finished.
        if (value is RegistrationEvent.Completed) {
            model.setUiState(LoginUiState.Finished)
        }
    }
}
