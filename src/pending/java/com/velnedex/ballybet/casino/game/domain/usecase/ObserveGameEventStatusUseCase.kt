/*
 * Forwards casino game event statuses to the shared SDK's session reminder API, which is looked up
 * on first use and then reused.
 */
package com.velnedex.ballybet.casino.game.domain.usecase

import com.velnedex.ballybet.casino.contracts.sessionreminder.CasinoGameEventStatus
import sdk.SharedSdk

class ObserveGameEventStatusUseCase(private val sharedSdk: SharedSdk) {

    private val sessionReminderApi by lazy { sharedSdk.sessionReminderApi }

    suspend fun reportEventStatus(status: CasinoGameEventStatus) {
        sessionReminderApi.send(status)
    }
}
