package com.velnedex.ballybet.casino.lobby.domain.jackpot.handler

import app.lobby.support.ExpiryCountdown
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import contract.JackpotsProvider2
import jackpot.Jackpot
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import sdk.SharedSdk

/**
 * Ticks the jackpots of one [type] that screens show: from [start] until [stop], each jackpot is
 * set again in the provider by [delayAndSetJackpot], so its subscribers see it change.
 */
abstract class JackpotHandler(
    val expiryCountdown: ExpiryCountdown,
    val jackpotsProvider: JackpotsProvider2,
    private val lifecycleScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    val type: JackpotType,
    val stateHolder: SharedSdk.StateHolder,
) {
    private val tickers = HashMap<String, Job>()

    abstract suspend fun delayAndSetJackpot(jackpot: Jackpot)

    fun start(jackpotId: String) {
        if (tickers[jackpotId]?.isActive == true) return
        tickers[jackpotId] = lifecycleScope.launch(dispatcher) {
            while (isActive) {
                // A jackpot not fetched yet is looked up again a second later.
                jackpotsProvider.getJackpot(type, jackpotId)?.let { delayAndSetJackpot(it) } ?: delay(1000L)
            }
        }
    }

    fun stop(jackpotId: String) {
        tickers.remove(jackpotId)?.cancel()
    }

    fun reset() = pause()

    fun pause() {
        tickers.values.forEach { it.cancel() }
        tickers.clear()
    }
}
