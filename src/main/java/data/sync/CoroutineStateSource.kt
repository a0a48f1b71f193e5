/*
 * Declares two suspending calls, one fetching a reward balance and one fetching an opt-in
 * response, each wrapped in a NetworkResult.
 */
package data.sync

import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model.OptInResponse
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model.RewardBalanceResponse
import network.NetworkResult

interface CoroutineStateSource {
    suspend fun getRewardBalance(): NetworkResult<RewardBalanceResponse>
    suspend fun getOptIn(): NetworkResult<OptInResponse>
}
