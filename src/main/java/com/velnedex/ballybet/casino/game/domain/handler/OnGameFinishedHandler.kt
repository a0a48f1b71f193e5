/*
 * Bridges game-finished callbacks into coroutines: each onGameFinished call launches a coroutine
 * in the lifecycle scope. That coroutine emits a signal on the shared flow returned by getFlow,
 * then runs the use case.
 */
package com.velnedex.ballybet.casino.game.domain.handler

import androidx.lifecycle.LifecycleCoroutineScope
import app.contracts.FlowSource
import gamehandler.GameFinishedHandler
import com.velnedex.ballybet.casino.shared.domain.usecase.OnGameFinishedUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class OnGameFinishedHandler constructor(
    private val onGameFinishedUseCase: OnGameFinishedUseCase,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : GameFinishedHandler, FlowSource<Unit> {

    // Replays the latest game-finished signal to new collectors
    private val gameFinishedFlow = MutableSharedFlow<Unit>(replay = 1)

    override fun onGameFinished() {
        lifecycleCoroutineScope.launch {
            // Emitted before the use case runs, so collectors are signalled even if execute fails.
            gameFinishedFlow.emit(Unit)
            onGameFinishedUseCase.execute()
        }
    }

    override fun getFlow(): MutableSharedFlow<Unit> = gameFinishedFlow
}
