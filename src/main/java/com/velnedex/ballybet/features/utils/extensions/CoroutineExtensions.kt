/*
 * Each helper launches a coroutine in the owner's lifecycleScope and runs the block through
 * repeatOnLifecycle. The block starts whenever the lifecycle reaches the chosen state, is
 * cancelled when it drops below it, and restarts on the next return.
 */
package com.velnedex.ballybet.features.utils.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LifecycleOwner.repeatOnLifecycleState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(state = state, block = block)
    }
}

fun LifecycleOwner.runWithCreated(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(state = Lifecycle.State.CREATED, block = block)
    }
}

fun LifecycleOwner.runWithResumed(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(state = Lifecycle.State.RESUMED, block = block)
    }
}

/**
 * Unlike the other helpers, which extend any LifecycleOwner, the STARTED variant is available only
 * on AppCompatActivity.
 */
fun AppCompatActivity.runWithStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(state = Lifecycle.State.STARTED, block = block)
    }
}
