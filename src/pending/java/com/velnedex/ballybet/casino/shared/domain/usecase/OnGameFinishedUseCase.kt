package com.velnedex.ballybet.casino.shared.domain.usecase

import game.GameFinishedUseCase
import sdk.SharedSdk

class OnGameFinishedUseCase(private val sharedSdk: SharedSdk) : GameFinishedUseCase {

    override suspend operator fun invoke() {
        // The session is logged out before gameFinished is emitted, so the event always follows
        // the logout.
        sharedSdk.sessionSource.logout()
        sharedSdk.gameFinished.emit()
    }
}
