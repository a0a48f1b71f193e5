package results

/** The member's rewards points (CheckBallyRewardUseCase). */
data class RewardBalanceResult(val pointsBalance: Int)
