package authentication

import login.LoginResult

/** Logs in with the stored biometric token (AuthenticateWithBiometricTokenUseCase). */
interface BiometricAuthenticationUseCase {
    suspend fun authenticate(): LoginResult
}
