/*
 * Fetches the stored member's wallet balance with a GET to the wallet-api path for their id,
 * decoded as BalanceEnvelope through NetworkClient.sendWithDefaults.
 */
package app.repository

import auth.model.BalanceEnvelope
import com.velnedex.ballybet.features.network.model.RequestType
import network.client.RequestParams
import login.LoginStorage
import network.NetworkRequestInfo
import network.NetworkResponse
import network.client.NetworkClient

class WalletRepository(
    private val network: NetworkClient,
    private val loginStorage: LoginStorage,
): BalanceApi {
    override suspend fun fetchWallet(): NetworkResponse<BalanceEnvelope> {
        // With no stored member or id, 0 is used, and the request goes to ".../wallets/0" instead
        // of failing locally.
        val accountId = loginStorage.memberData?.id ?: 0
        return network.sendWithDefaults(
            url = "api/core-platform/wallet-api/v2/wallets/$accountId", params = NetworkRequestInfo(
                RequestType.GET,
                null,
                RequestParams.createParamsMap(
                    RequestType.GET, "method"
                ),
                null
            ),
            clazz = BalanceEnvelope::class.java
        )
    }
}
