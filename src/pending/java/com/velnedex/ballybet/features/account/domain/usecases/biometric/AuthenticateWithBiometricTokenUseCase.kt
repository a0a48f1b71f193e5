package com.velnedex.ballybet.features.account.domain.usecases.biometric

import authentication.BiometricAuthenticationUseCase
import datasource.MySessionDataSourceEntity
import app.account.BiometricTokenInputEntity
import handler.LoginResponseHandler

class AuthenticateWithBiometricTokenUseCase internal constructor(
    private val dataSource: MySessionDataSourceEntity,
    private val loginResponseHandler: LoginResponseHandler,
) : BiometricAuthenticationUseCase {

    override suspend fun authenticate(): Any? {
        // The value from fetchStatus is sent as the biometric token and the session token as the
        // remember-me token, both in one login request.
        val biometricToken = dataSource.fetchStatus()
        val rememberMeToken = dataSource.getSessionToken()
        return loginResponseHandler.loginWithBiometricToken(
            BiometricTokenInputEntity(
                biometricToken = biometricToken,
                rememberMeToken = rememberMeToken
            )
        )
    }
}
