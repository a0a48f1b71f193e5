/*
 * Logs a debug line, then fetches the keep-alive use case.
 */
package com.velnedex.ballybet.ui.common

import logging.Logger

internal suspend fun BaseVerticalViewModel.keepAlive() {
    Logger.appLogger.debug("AutoLogoutDBG // keepAlive ViewModel")
    verticalUseCaseProvider.keepAliveUseCase.fetch()
}
