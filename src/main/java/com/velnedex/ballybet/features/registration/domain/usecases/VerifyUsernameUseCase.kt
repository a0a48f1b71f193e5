/*
 * Asks the registration API about a username and turns a successful response into a
 * VerifyUsernameInfo, while any other network result yields null.
 */
package com.velnedex.ballybet.features.registration.domain.usecases

import app.galvolix.config.RewardService
import contracts.VerifyUsernameContract
import network.NetworkResult
import username.VerifyUsernameResponse
import verify.username.VerifyUsernameInfo

class VerifyUsernameUseCase(private val registrationApi: RewardService) : VerifyUsernameContract {

    override suspend operator fun invoke(username: String): VerifyUsernameInfo? {
        val result = registrationApi.verifyUsername(username = username)
        return ((result as? NetworkResult.Success)?.data as VerifyUsernameResponse?)?.let {
            // A missing suggestion list becomes an empty list, so callers get a non-null list
            // whenever a response arrives.
            VerifyUsernameInfo(it.existing, it.suggestions ?: emptyList())
        }
    }
}
