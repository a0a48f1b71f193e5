package com.velnedex.ballybet.casino.lobby.domain.jackpot.handler

import androidx.lifecycle.LifecycleCoroutineScope
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import app.lobby.support.ExpiryCountdown
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import model.Jackpot
import provider.JackpotsProvider2
import state.StateHolder
import java.util.concurrent.TimeUnit

class TimedJackpotHandler(
    expiryCountdown: ExpiryCountdown,
    jackpotsProvider: JackpotsProvider2,
    lifecycleScope: LifecycleCoroutineScope,
    coroutineScope: CoroutineDispatcher,
    type: JackpotType,
    stateHolder: StateHolder,
) : JackpotHandler(
    expiryCountdown,
    jackpotsProvider,
    lifecycleScope,
    coroutineScope,
    type,
    stateHolder,
) {
    override suspend fun delayAndSetJackpot(jackpot: Jackpot) {
        // Sets the jackpot after a random 500-699 ms, then refreshes all expiries once the rest of the second has passed
        val delay = (expiryCountdown.random.nextInt(200) + 500).toLong()
        delay(delay)
        jackpotsProvider.updateJackpot(jackpot)

        // Both waits add up to one second: a 620 ms first wait leaves 380 ms here.
        delay(TimeUnit.SECONDS.toMillis(1) - delay)
        jackpotsProvider.jackpotsFor(type).values.forEach { jackpot ->
            val newExpiry = ExpiryCountdown.formatTimeUntil(jackpot.expiry)
            jackpotsProvider.updateJackpot(
                jackpot.copy(
                    expiry = newExpiry,
                ),
            )
        }
    }
}
