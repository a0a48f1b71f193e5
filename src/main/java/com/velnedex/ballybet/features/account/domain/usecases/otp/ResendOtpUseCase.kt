/*
 * Asks the verification service to resend a one-time passcode and turns the reply into a
 * LoginResult. Success depends only on the response code, and failures are mapped by
 * LoginExceptionFactory.
 */
package com.velnedex.ballybet.features.account.domain.usecases.otp

import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import com.velnedex.ballybet.shared.models.exception.LoginException
import login.errors.LoginExceptionFactory
import login.LoginResult
import account.otp.ResendOtpApi
import responsecodes.ErrorCodeRange
import account.verification.VerificationService

class ResendOtpUseCase(
    private val dataSource: VerificationService
) : ResendOtpApi {

    override suspend fun resendOtp(request: ResendOtpRequest): LoginResult {
        val response = dataSource.resendOtp(request)
        // Any code inside ErrorCodeRange.range counts as success, whatever the error field holds.
        val isSuccessful = ErrorCodeRange.range.contains(response.responseCode)

        return if (isSuccessful) {
            // LoginException.Irrelevant(null) fills the error slot, because LoginResult always
            // carries one.
            LoginResult(isSuccess = true, error = LoginException.Irrelevant(null))
        } else {
            LoginResult(
                isSuccess = false,
                error = LoginExceptionFactory.toLoginException(
                    response.responseCode,
                    response.error
                )
            )
        }
    }
}
