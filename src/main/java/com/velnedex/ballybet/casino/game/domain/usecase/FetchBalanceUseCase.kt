/*
 * Reads the member's balance through the shared SDK's session source, returning 0.0 when the fetch
 * yields no value.
 */
package com.velnedex.ballybet.casino.game.domain.usecase

import app.casino.url.SuspendTask
import sdk.SharedSdk

class FetchBalanceUseCase(
    private val sharedSdk: SharedSdk
) : SuspendTask<Double> {
    override suspend fun invoke(): Double {
        return sharedSdk.sessionSource.fetchBalance().getOrNull() ?: 0.0
    }
}
