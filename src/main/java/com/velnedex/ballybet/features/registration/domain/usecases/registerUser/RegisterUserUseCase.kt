/*
 * Turns a registration request body into a RegisterUserOutcome: it sends the body through
 * registrationApi.registerUser and passes the Success payload, or null, to the mapper.
 */
package com.velnedex.ballybet.features.registration.domain.usecases.registerUser

import app.galvolix.config.RewardService
import coroutines.AsyncStringSource
import network.NetworkResult
import registration2.RegisterUserStatusMapper
import registration.RegisterUserResponse
import registrationmodel.RegisterUserOutcome

class RegisterUserUseCase(
    private val registrationApi: RewardService,
    private val registerUserResponseMapper: RegisterUserStatusMapper,
) : AsyncStringSource {

    override suspend operator fun invoke(requestBody: String): RegisterUserOutcome {
        val response = registrationApi.registerUser(requestBody)

        // Any non-Success result becomes null, so the mapper decides the failure outcome; a
        // Success carrying data of another type throws ClassCastException.
        val registerUserResponse =
            (response as? NetworkResult.Success)?.data as RegisterUserResponse?

        return registerUserResponseMapper.map(registerUserResponse)
    }
}
