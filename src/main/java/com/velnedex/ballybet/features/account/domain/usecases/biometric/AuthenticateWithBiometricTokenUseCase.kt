/*
 * Logs in by reading a stored biometric token and a session token from the verification service,
 * wrapping both in one input entity and returning the login response handler's result for it
 * unchanged.
 */
package com.velnedex.ballybet.features.account.domain.usecases.biometric

import authentication.BiometricAuthenticationUseCase
import account.verification.VerificationService
import app.account.BiometricTokenInputEntity
import handler.LoginResponseHandler
import login.LoginResult

class AuthenticateWithBiometricTokenUseCase internal constructor(
    private val dataSource: VerificationService,
    private val loginResponseHandler: LoginResponseHandler,
) : BiometricAuthenticationUseCase {

    override suspend fun authenticate(): LoginResult {
        // The value from fetchStatus is what gets passed on as the decrypted token.
        val biometricToken = dataSource.fetchStatus()
        val rememberMeToken = dataSource.getSessionToken()
        return loginResponseHandler.handleBiometricAuthenticationResponse(
            BiometricTokenInputEntity(
                decryptedToken = biometricToken,
                rememberJwtToken = rememberMeToken
            )
        )
    }
}
