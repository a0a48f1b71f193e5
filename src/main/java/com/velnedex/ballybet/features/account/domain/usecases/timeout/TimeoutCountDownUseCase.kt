package com.velnedex.ballybet.features.account.domain.usecases.timeout

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TimeoutCountDownUseCase {

    // Emits once per second whether the countdown is still running.
    operator fun invoke(): Flow<Boolean> = flow {
        var counter = 0
        // Runs 61 times, one second apart: emits true for counts 1 to 59, then false at 60 and
        // again at 61.
        while (counter <= 60) {
            counter++
            emit(counter < 60)
            delay(1000)
        }
    }
}
