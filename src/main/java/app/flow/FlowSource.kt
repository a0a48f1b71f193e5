package app.flow

import com.velnedex.ballybet.features.account.data.repository.QuickDepositAnswers
import kotlinx.coroutines.flow.Flow

/**
 * Supplies the quick-deposit details as a flow whose failures arrive as failed Results.
 */
interface FlowSource {
    suspend fun fetchQuickDeposit(): Flow<Result<QuickDepositAnswers?>>
}
