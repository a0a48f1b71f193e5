package com.velnedex.ballybet.features.registration.domain.usecases

import app.galvolix.config.RewardService
import contracts.VerifyEmailContract
import email.EmailVerificationResult
import network.NetworkResult

class VerifyEmailUseCase(private val registrationApi: RewardService) : VerifyEmailContract {

    override suspend operator fun invoke(email: String): Boolean {
        val result = registrationApi.verifyEmail(email)
        // A failed call or missing data leaves response null, which counts as not existing, so the
        // email is reported usable.
        val response = (result as? NetworkResult.Success)?.data as EmailVerificationResult?
        // The email is usable unless the API reports that it already exists
        return !(response?.exists() ?: false)
    }
}
