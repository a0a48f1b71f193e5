package repository

/**
 * The quick-deposit fallback (QuickDepositProvider): fetches it and gives its stored label.
 */
interface PromotionsDataSource {
    suspend fun fetchQuickDeposit()
    fun getLabel(): String?
}
