/*
 * Extends LoginViewModel with the step that runs once the terms and conditions screen returns a
 * result string. A rejection resets the form and logs a failure. Any other result first updates
 * the member. On success it may save a biometric token, then opens a matching web view route or
 * finishes the login; on failure it resets the form.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.shared.constants.WebViewRoute
import logging.Logger
import effects.LoginEffect

internal suspend fun LoginViewModel.silentLoginOnTermsAndConditionsHandled(result: String) = when {
    // The rejection check ignores case, while the route lookup below matches enum names exactly.
    result.equals("updatetermsandconditions.rejectterms", ignoreCase = true) -> {
        resetForm()
        logLoginFailure()
        Logger.log("T&Cs Declined.")
    }

    else -> {
        val response = updateMemberUseCase.updateMember()
        if (response.success) {
            // Only these six states carry a form; any other state falls back to a newly built
            // default FormState for the biometric check.
            val formState = when (val uiState = uiState.value) {
                is LoginUiState.Main -> uiState.formState
                is LoginUiState.Biometric -> uiState.formState
                is LoginUiState.SmartLock -> uiState.formState
                is LoginUiState.StrongAuth -> uiState.formState
                is LoginUiState.OtpAuth -> uiState.formState
                is LoginUiState.ResendOtpFailed -> uiState.formState
                else -> BaseFormState.FormState()
            }
            if(formState.shouldSaveBiometricToken()){
                generateAndSaveBiometricToken(formState, this)
            }
            // Open the web view route named by the result, otherwise finish the login
            enumValues<WebViewRoute>().find { it.name == result }
                ?.let { emitEffect(LoginEffect.OpenWebViewAndFinish(it.path)) }
                ?: setUiState(LoginUiState.Finished)
            logLoginSuccess()
            Logger.log("T&Cs: success on $response")
        } else {
            resetForm()
            logLoginFailure()
            Logger.log("T&Cs: fail on $response")
        }
    }
}
