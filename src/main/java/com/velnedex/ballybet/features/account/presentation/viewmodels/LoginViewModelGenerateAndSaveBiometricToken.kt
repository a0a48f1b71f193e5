/*
 * Builds a login model from the form's username and password plus the MFA JWT from its use case,
 * then generates a biometric token.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import login.LoginModel

internal suspend fun generateAndSaveBiometricToken(state: BaseFormState, model: LoginViewModel) {
    model.generateBiometricTokenUseCase(
        loginModel = LoginModel(
            username = state.username,
            password = state.password,
            mfaJwt = model.getMfaJwtUseCase()
        )
    )
}
