package app.repository

import com.velnedex.ballybet.features.account.data.envelopes.QuickDepositEnvelope
import network.NetworkResponse

/**
 * Fetches the member's quick-deposit details (QuickDepositRepository).
 */
interface QuickDepositApi {
    suspend fun fetchQuickDepositDetails(): NetworkResponse<QuickDepositEnvelope>
}
