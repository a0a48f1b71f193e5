/*
 * Waits for STARTED on the activity, then runs block as a child coroutine and suspends until it
 * finishes.
 */
package com.velnedex.ballybet.features.utils.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun AppCompatActivity.runWithStarted(
    block: suspend CoroutineScope.() -> Unit
): Unit = coroutineScope {
    lifecycle.withStarted {
        // Once launched, block keeps running even if the activity later stops.
        launch { block() }
    }
}
