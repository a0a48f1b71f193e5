/*
 * Runs a session check through the use case each time the shared flow goes from no subscribers to
 * at least one, and emits Unit on that same flow when the check fails or returns false.
 */
package com.velnedex.ballybet.features.networkchecker

import androidx.lifecycle.LifecycleCoroutineScope
import com.velnedex.ballybet.features.networkchecker.usecase.SessionCheckUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class IpChangeChecker(
    private val scope: LifecycleCoroutineScope,
    private val useCase: SessionCheckUseCase
) {

    private var job: Job? = null

    val ipChangeFlow: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 0)

    init {
        // Checks the session whenever the flow gains subscribers
        ipChangeFlow.subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .onEach { hasSubscribers -> if (hasSubscribers) checkIp() }
            .launchIn(scope)
    }

    private suspend fun checkIp(){

       val result = useCase()

        result.onFailure {
            onSessionChanged()
        }.onSuccess {
            if(it == false) onSessionChanged()
        }
    }

    private suspend fun onSessionChanged() {
        ipChangeFlow.emit(Unit)
    }

}
