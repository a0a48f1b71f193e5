package com.velnedex.ballybet.casino.shared.domain.usecase

import game.GameFinishedUseCase
import sdk.SharedSdk

class OnGameFinishedUseCase(private val sharedSdk: SharedSdk) : GameFinishedUseCase {

    override suspend operator fun invoke() {
        // The balance is refreshed before gameFinished is emitted, so the event always follows
        // the new balance.
        sharedSdk.sessionSource.fetchBalance()
        sharedSdk.gameFinished.emit()
    }
}
