package usecases

/**
 * Refreshes the member's balance and gives the playable amount (FetchBalanceUseCase).
 */
interface BalanceFetcher {
    suspend operator fun invoke(): Result<Float>
}
