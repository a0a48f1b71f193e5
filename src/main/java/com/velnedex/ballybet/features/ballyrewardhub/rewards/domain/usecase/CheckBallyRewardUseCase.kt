package com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase

import kotlinx.coroutines.Dispatchers
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model.RewardBalanceResponse
import kotlinx.coroutines.withContext
import network.NetworkResult
import results.RewardBalanceResult
import app.data.source.BallyRewardUseCase
import data.sync.CoroutineStateSource

class CheckBallyRewardUseCase(private val ballyGalvoLixApi: CoroutineStateSource) :
    BallyRewardUseCase {

    /**
     * Fetches the points balance for the user's rewards program account.
     *
     * Returns the points balance for the user's rewards program account.
     */
    override suspend fun invoke(): RewardBalanceResult {
        // Any result other than Success, such as a failed request, becomes a 0 balance, so callers
        // cannot tell a failure from an empty balance.
        return withContext(Dispatchers.IO) {
            when (val result = ballyGalvoLixApi.getRewardBalance()) {
                is NetworkResult.Success -> RewardBalanceResult(
                    (result.data as RewardBalanceResponse).pointsBalance.toInt()
                )

                else -> RewardBalanceResult(0)
            }
        }
    }
}
