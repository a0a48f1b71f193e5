/*
 * Runs a username-and-password login and maps its result onto the view model. On success it saves
 * the credentials and may store a biometric token. Strong-auth and OTP errors navigate onward, KYC
 * and terms errors raise effects, and any other error is handled as a failure.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.shared.models.exception.LoginException
import effects.LoginEffect
import login.LoginModel
import login.LoginResult

internal suspend fun login(model: LoginViewModel, username: String, password: String, mfaJwt: String, state: BaseFormState.FormState) {
    val result: LoginResult = model.loginUseCase(LoginModel(username, password, mfaJwt))
    // Loading is cleared before branching, so it ends for every outcome.
    model.setLoading(false)
    val error = result.error
    if (result.isSuccess) {
        // True only when a successful result still carries PelveDexRequired as its error.
        model.fitToPlayChecked = error is LoginException.PelveDexRequired
        model.handleLoginSuccess()
        model.emitEffect(LoginEffect.SaveCredentials(state.username, state.password))
        // When the form asks for it, a token is made from these credentials with a null MFA JWT,
        // unlike generateAndSaveBiometricToken, which fetches one.
        if (state.shouldSaveBiometricToken()) {
            // Keep a biometric token so the user can sign in with biometrics later
            model.generateBiometricTokenUseCase(
                loginModel = LoginModel(
                    username = state.username,
                    password = state.password,
                    mfaJwt = null
                )
            )
        }
    } else if (error is LoginException.StrongAuthRequired) {
        // The entered details and the form's remember-me and biometric choices go along with the
        // error to the next step.
        model.navigateToStrongAuth(username, password, state.rememberMe, state.biometricEnabled, error)
    } else if (error is LoginException.OtpAuthRequired) {
        model.navigateToOtpAuth(username, password, state.rememberMe, state.biometricEnabled, error)
    } else if (error is LoginException.KycFailure) {
        model.emitEffect(LoginEffect.ShowKycFailure)
    } else if (error is LoginException.TermsAndConditions) {
        model.emitEffect(LoginEffect.ShowTermsAndConditions)
    } else {
        model.handleLoginFailure()

        model.updateFormState(result, username, password, isBiometric = false)
    }
}
