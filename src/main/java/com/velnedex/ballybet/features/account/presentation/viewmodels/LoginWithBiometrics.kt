/*
 * Signs in with the stored biometric token and maps the result onto the view model. It follows the
 * password login, but a success also finishes the UI, and failures tied to the token clear it.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.shared.models.exception.LoginException
import effects.LoginEffect
import login.LoginResult

internal suspend fun loginWithBiometrics(model: LoginViewModel) {
    val result: LoginResult = model.authenticateWithBiometricTokenUseCase()
    model.setLoading(false)
    val error = result.error
    if (result.isSuccess) {
        model.setUiState(LoginUiState.Finished)
        model.handleLoginSuccess()

        // A success may still carry PelveDexRequired, which here shows its screen as an effect.
        if (error is LoginException.PelveDexRequired) {
            model.emitEffect(LoginEffect.ShowPelveDex)
        }
    } else if (error is LoginException.StrongAuthRequired) {
        model.navigateToStrongAuth(exception = error, isBiometricLogin = true)
    } else if (error is LoginException.OtpAuthRequired) {
        model.navigateToOtpAuth(exception = error)
    } else if (error is LoginException.KycFailure) {
        model.emitEffect(LoginEffect.ShowKycFailure)
    } else if (error is LoginException.TermsAndConditions) {
        model.emitEffect(LoginEffect.ShowTermsAndConditions)
    } else {
        when (error) {
            is LoginException.BiometricTokenError -> {
                // A token error clears the stored token and shows the error, without calling
                // handleLoginFailure.
                model.clearBiometricTokenUseCase()
                model.showError(error)
            }
            else -> {
                if (error is LoginException.InvalidCredentialsWithAttempts) {
                    model.clearBiometricTokenUseCase()
                    model.showError(LoginException.BiometricInvalidCredentials(null))
                } else {
                    // There are no typed credentials, so the form is updated with empty strings
                    // and marked as biometric.
                    model.updateFormState(result, "", "", true)
                }
                model.handleLoginFailure()
            }
        }
    }
}
