/*
 * Decides whether marketing suppression needs checking and, when it does, stores the server's
 * answer for the logged-in user. The account feature flag is read first. When the flag is off, it
 * returns true without any network call. When the flag is on, the suppression status is fetched
 * with the session token, and the returned Boolean tells the caller whether that fetch succeeded.
 */
package com.velnedex.ballybet.features.account.domain.usecases.marketingsuppression

import app.account.api.MemberAccountApi
import config.AccountConfigProvider
import com.velnedex.ballybet.features.account.config.AccountFeatures
import core.features.isFeatureEnabled
import messaging.MessageSender
import app.modules.ModuleConfigRegistry
import network.NetworkResult
import login.LoginStorage

class HandleMarketingSuppressionUseCase(
    private val sdk: ModuleConfigRegistry,
    private val loginApi: MemberAccountApi,
    private val loginDataStorageApi: LoginStorage
): MessageSender {

    override suspend fun send(sessionToken: String): Boolean {
        val isMarketingSuppressionEnabled =
            AccountConfigProvider.getAccountConfig(sdk)
                .isFeatureEnabled(AccountFeatures.MARKETING_SUPPRESSION)

        return if (!isMarketingSuppressionEnabled) {
            true
        } else {
            val result = loginApi.getMarketingSuppression(sessionToken).response
            when (result) {
                is NetworkResult.Success -> {
                    // A null marketingSuppressed leaves the stored flag untouched, but the call
                    // still counts as a success.
                    result.data.marketingSuppressed?.let {
                        loginDataStorageApi.setUserMarketingSuppressed(it)
                    }
                    true
                }
                is NetworkResult.Error -> {
                    // On failure, marketing is treated as suppressed
                    loginDataStorageApi.setUserMarketingSuppressed(true)
                    // The stored flag has already been forced to true, so the caller learns of the
                    // failure only through this false.
                    false
                }
            }
        }
    }
}
