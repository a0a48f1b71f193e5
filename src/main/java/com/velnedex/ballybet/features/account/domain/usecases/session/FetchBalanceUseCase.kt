/*
 * Wraps the session source's balance response in a Result, which succeeds with the balance only
 * when the response code is in the success range.
 */
package com.velnedex.ballybet.features.account.domain.usecases.session

import account.verification.ProgressStateProvider
import app.account.BalanceEntity
import responsecodes.ErrorCodeRange
import usecases.BalanceFetcher

class FetchBalanceUseCase(
    private val sessionDataSource: ProgressStateProvider
) : BalanceFetcher {

    override suspend fun invoke(): Result<Float> {
        val sessionData = sessionDataSource.fetchBalance()
        return if (sessionData.code in ErrorCodeRange.successRange) {
            Result.success(sessionData.balance)
        } else {
            // Falls back to a generic Throwable when the response carries no error of its own.
            Result.failure(sessionData.error ?: Throwable("Balance fetch request failed"))
        }
    }
}
