/*
 * Specialises JackpotHandler so that one jackpot update takes about one second in total. That
 * second is split between storing the incoming jackpot and recomputing the expiry text of every
 * jackpot of the handler's type held by the provider.
 */
package com.velnedex.ballybet.casino.lobby.domain.jackpot.handler

import kotlinx.coroutines.CoroutineScope
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import app.lobby.support.ExpiryCountdown
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import jackpot.Jackpot
import contract.JackpotsProvider2
import sdk.SharedSdk.StateHolder
import java.util.concurrent.TimeUnit

class TimedJackpotHandler(
    expiryCountdown: ExpiryCountdown,
    jackpotsProvider: JackpotsProvider2,
    lifecycleScope: CoroutineScope,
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
        jackpotsProvider.setJackpot(jackpot)

        // Subtracting the first pause keeps the whole call near 1000 ms; for example, a 620 ms
        // pause leaves 380 ms here, and the remainder always stays between 301 and 500 ms.
        delay(TimeUnit.SECONDS.toMillis(1) - delay)
        // The provider is read after the incoming jackpot was set, so that jackpot is refreshed
        // too, and each copy keeps every field except expiryText.
        jackpotsProvider.getJackpotsByType(type).values.forEach { jackpot ->
            val newExpiry = ExpiryCountdown.formatTimeUntil(jackpot.expiry)
            jackpotsProvider.setJackpot(
                jackpot.copy(
                    expiryText = newExpiry,
                ),
            )
        }
    }
}
