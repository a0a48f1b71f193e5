/*
 * Waits for RESUMED, then runs block as a child coroutine; the call returns only once block
 * completes.
 */
package com.velnedex.ballybet.features.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun LifecycleOwner.runWithResumed(
    block: suspend CoroutineScope.() -> Unit
): Unit = coroutineScope {
    lifecycle.withResumed {
        // Launched because the withResumed lambda cannot suspend; block is not cancelled if the
        // state later drops.
        launch { block() }
    }
}
