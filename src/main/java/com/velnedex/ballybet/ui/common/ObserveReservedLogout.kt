package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.collectLatest

/** Observes the reserved logout flag and ends the session when it is set. */
internal suspend fun BaseVerticalActivity.observeReservedLogout() {
    // A new flag value cancels a still-running block; false values do nothing.
    onTimeOutProvider.forceLogoutInProgress.collectLatest { inProgress ->
        if (inProgress) {
            viewModel.verticalUseCaseProvider.logoutUseCase.execute()
        }
    }
}
