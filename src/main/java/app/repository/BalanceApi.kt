package app.repository

import auth.model.BalanceEnvelope
import network.NetworkResponse

/**
 * The member's wallet balances (WalletRepository).
 */
interface BalanceApi {
    suspend fun fetchWallet(): NetworkResponse<BalanceEnvelope>
}
