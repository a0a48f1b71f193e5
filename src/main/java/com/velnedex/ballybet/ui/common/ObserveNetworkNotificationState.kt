/*
 * Launches network status collection in the given scope and hands the launched coroutine's own
 * scope to the collector. The job's completion cause goes to NetworkErrorLogger.
 */
package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch

/** Observes network state and shows notification accordingly. */
internal fun BaseVerticalActivity.observeNetworkNotificationState(scope: CoroutineScope) {
    scope.launch {
        networkStatusFlowSource.networkStatusFlow()
            .collect(NetworkStatusCollector(activity = this@observeNetworkNotificationState, scope = this))
    }.invokeOnCompletion(NetworkErrorLogger)
}
