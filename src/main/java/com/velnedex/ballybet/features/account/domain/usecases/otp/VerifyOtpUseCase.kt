/*
 * Verifies a one-time passcode and, on success, sets up the logged-in session. The challenge and
 * verificationId go to the verification service. An in-range code with a member saves the member,
 * passes lastLoggedInMillis to the quick-deposit listener, calls awaitDismiss, loads the reward
 * hub if it is ready, and sets loading on. The MFA token is stored only when requested. An
 * out-of-range code becomes a failed LoginResult.
 */
package com.velnedex.ballybet.features.account.domain.usecases.otp

import com.velnedex.ballybet.features.account.domain.models.VerifyOtpInput
import com.velnedex.ballybet.shared.models.exception.LoginException
import app.account.VerifyOtpInputEntity
import login.errors.LoginExceptionFactory
import login.LoginResult
import account.otp.VerifyOtpApi
import account.quickdeposit.QuickDepositListener
import responsecodes.ErrorCodeRange
import state.source.StateSource
import account.verification.DataLoader
import account.verification.ProgressStateProvider
import account.verification.VerificationService

class VerifyOtpUseCase(
    private val dataSource: VerificationService,
    private val sessionDataSource: ProgressStateProvider,
    private val memberDataSource: DataLoader,
    private val rewardGalvoLixProvider: StateSource,
    private val lastLoggedInProvider: QuickDepositListener,
) : VerifyOtpApi {
    override suspend fun verifyOtp(input: VerifyOtpInput, remember: Boolean): LoginResult {
        val response = dataSource.verifyOtp(
            VerifyOtpInputEntity(
                challenge = input.challenge,
                verificationId = input.verificationId
            )
        )

        // The elvis return and the final return give the same success result. So it makes no
        // difference whether the let block is null because there is no member or because there is
        // no rememberMfaJwt.
        if (ErrorCodeRange.range.contains(response.responseCode)) {
            // A successful response without a member still counts as success
            response.memberEntity?.let { member ->
                memberDataSource.save(member)
                lastLoggedInProvider.onError(member.lastLoggedInMillis)
                sessionDataSource.awaitDismiss()
                // The reward hub is only loaded when it reports ready, as on password login.
                if (rewardGalvoLixProvider.isReady()) {
                    rewardGalvoLixProvider.load()
                }
                sessionDataSource.setLoading(true)
                // The token is saved only when remember is true and the member actually carries a
                // rememberMfaJwt.
                member.rememberMfaJwt?.let {
                    if (remember) {
                        dataSource.saveToken(it)
                    }
                }
            } ?: return LoginResult(isSuccess = true, error = LoginException.Irrelevant(null))
        } else {
            // Code 9999 skips LoginExceptionFactory and always becomes
            // LoginException.Generic(null).
            if (response.responseCode == 9999) {
                return LoginResult(isSuccess = false, error = LoginException.Generic(null))
            }

            return LoginResult(
                isSuccess = false,
                error = LoginExceptionFactory.toLoginException(
                    response.responseCode,
                    response.error
                )
            )
        }

        return LoginResult(isSuccess = true, error = LoginException.Irrelevant(null))
    }
}
