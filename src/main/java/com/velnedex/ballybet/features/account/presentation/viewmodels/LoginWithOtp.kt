/*
 * Checks an entered OTP against a verification and maps the result onto the view model. The
 * countdown timer is cancelled first. A success completes the login with the OTP form state, and a
 * failed answer keeps the user on the OTP screen and restarts the timer. Exhausted attempts or
 * other errors end as failures.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

import auth.model.Challenge
import com.velnedex.ballybet.features.account.domain.models.VerifyOtpInput
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.shared.models.exception.LoginException
import effects.LoginEffect

internal suspend fun loginWithOtp(model: LoginViewModel, verificationId: String, type: String, userInput: String, state: BaseFormState.OtpFormState) {
    val input = VerifyOtpInput(
        verificationId = verificationId,
        challenge = Challenge(
            answer = userInput,
            type = type
        ),
    )
    // The code answers the verification the login was given, by the channel it was sent through.
    val result = model.verifyOtpUseCase.verifyOtp(input, state.rememberDevice)
    // timerJob may be null; the timer stops before any branch, whatever the result.
    model.timerJob?.cancel()
    val error = result.error
    if (result.isSuccess) {
        model.handleLoginSuccess()
        model.handleSuccessfulOtpLogin(state)
    } else {
        if (error is LoginException.KycFailure) {
            model.emitEffect(LoginEffect.ShowKycFailure)
        } else if (error is LoginException.TermsAndConditions) {
            model.emitEffect(LoginEffect.ShowTermsAndConditions)
        } else {
            if (error is LoginException.StrongAuthFailed) {
                // The current OTP state is copied with the new error and its remaining attempts,
                // loading off and submit disabled, and is shown before the timer restarts.
                val newIt = model.currentOtpState().copy(
                    error = LoginException.StrongAuthFailed(
                        (error as? LoginException.StrongAuthFailed)?.attemptsRemain
                    ),
                    isLoading = false,
                    isSubmitEnabled = false
                )
                model.setUiState(LoginUiState.OtpAuth(newIt))
                model.startTimer()
            } else if (error is LoginException.ExceededMaxLoginAttempts) {
                model.showExceededMaxAttempts()
                model.handleLoginFailure()
            } else {
                // Any other error goes through onBiometricTimeout before being handled as a
                // failure.
                model.onBiometricTimeout()
                model.handleLoginFailure()
            }
        }
    }
}
