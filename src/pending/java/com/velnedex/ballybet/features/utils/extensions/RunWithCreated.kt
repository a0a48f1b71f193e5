package com.velnedex.ballybet.features.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withCreated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun LifecycleOwner.runWithCreated(
    block: suspend CoroutineScope.() -> Unit
): Unit = coroutineScope {
    lifecycle.withCreated {
        // Only the start waits for CREATED; block then runs on whatever the state, and the caller
        // resumes once it finishes.
        launch { block() }
    }
}
