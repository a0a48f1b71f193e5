/*
 * Supplies the regular-jackpot kind of JackpotHandler. Every constructor argument passes straight
 * to the base class, and the one overridden step paces how often the base's ticker pushes a
 * jackpot to the provider.
 */
package jackpothandlers

import app.lobby.support.ExpiryCountdown
import com.velnedex.ballybet.casino.lobby.domain.jackpot.handler.JackpotHandler
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import contract.JackpotsProvider2
import jackpot.Jackpot
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sdk.SharedSdk

/** Ticks a regular jackpot: once a second its latest amount is set again for its subscribers. */
class RegularJackpotHandler(
    expiryCountdown: ExpiryCountdown,
    jackpotsProvider: JackpotsProvider2,
    lifecycleScope: CoroutineScope,
    coroutineScope: CoroutineDispatcher,
    type: JackpotType,
    stateHolder: SharedSdk.StateHolder,
) : JackpotHandler(expiryCountdown, jackpotsProvider, lifecycleScope, coroutineScope, type, stateHolder) {
    /**
     * Waits one second, then hands the jackpot to the provider, so each call is one tick. If the
     * coroutine is cancelled during the delay, the call ends there and nothing is set.
     */
    override suspend fun delayAndSetJackpot(jackpot: Jackpot) {
        delay(1000L)
        jackpotsProvider.setJackpot(jackpot)
    }
}
