/*
 * Adds exponential-backoff retries to a Flow, retrying exceptions up to the policy's attempt
 * limit.
 */
package com.velnedex.ballybet.features.network.util

import retry.RetryPolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen

internal fun <T> Flow<T>.retryWithPolicy(
    retryPolicy: RetryPolicy
): Flow<T> {
    // Declared outside retryWhen, so the delay keeps growing across retries: initial 100 with
    // factor 2 waits 100, 200, then 400.
    var currentDelay = retryPolicy.initialDelay
    return retryWhen { cause, attempt ->
        if (cause is Exception && attempt < retryPolicy.maxAttempts) {
            delay(currentDelay)
            currentDelay = retryPolicy.factor * currentDelay
            return@retryWhen true
        }

        return@retryWhen false
    }
}
