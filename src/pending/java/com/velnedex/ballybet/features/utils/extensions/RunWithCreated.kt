package com.velnedex.ballybet.features.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun LifecycleOwner.runWithCreated(
    block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch {
    lifecycle.withCreated {
        // Only the start waits for CREATED; block then runs on whatever the state, until the
        // owner is destroyed.
        launch { block() }
    }
}
