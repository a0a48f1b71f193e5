/*
 * Suspends until the owner is destroyed, restarting block each time the lifecycle reaches state
 * and cancelling it when it falls below.
 */
package com.velnedex.ballybet.features.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal suspend fun LifecycleOwner.repeatOnLifecycleState(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) = coroutineScope {
    repeatOnLifecycle(state, block)
}
