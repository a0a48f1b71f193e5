package app.data.source

import results.RewardBalanceResult

/** Fetches the rewards points balance (CheckBallyRewardUseCase). */
interface BallyRewardUseCase {
    suspend operator fun invoke(): RewardBalanceResult
}
