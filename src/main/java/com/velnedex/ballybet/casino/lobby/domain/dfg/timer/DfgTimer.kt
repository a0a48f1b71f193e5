/*
 * Produces a once-per-second stream of the time left until end of day. startCountDownUntilEndOfDay
 * launches a loop in the lifecycle scope that pushes formatted strings into a shared flow,
 * getFormattedTimeFlow exposes that flow to collectors, and cancelCountDown stops the loop.
 */
package com.velnedex.ballybet.casino.lobby.domain.dfg.timer

import androidx.lifecycle.LifecycleCoroutineScope
import date.DateUtil
import dfg.DfgTimer2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class DfgTimer(
        private val dateUtil: DateUtil,
        private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : DfgTimer2 {

    private var countDownJob: Job? = null

    /**
     * Has no replay, so collectors see only values emitted after they subscribe, and an emit made
     * while nobody collects is lost.
     */
    private val formattedTimes = MutableSharedFlow<String>()

    // Emits the formatted time, waits one second and starts over
    private suspend fun emitFormattedTimeWithDelay() {
        while (true) {
            formattedTimes.emit(dateUtil.formatTimeUntilEndOfDay())
            delay(1000)
        }
    }

    override fun startCountDownUntilEndOfDay() {
        // The loop runs until it is cancelled or the lifecycle scope ends; a second call
        // overwrites the stored job, so cancelCountDown stops only the latest loop.
        countDownJob = lifecycleCoroutineScope.launch { emitFormattedTimeWithDelay() }
    }

    override fun getFormattedTimeFlow(): SharedFlow<String> {
        val shareIn = SharingStarted.WhileSubscribed()
        return formattedTimes.shareIn(lifecycleCoroutineScope, shareIn)
    }

    override fun cancelCountDown() {
        countDownJob?.cancel()
    }
}
