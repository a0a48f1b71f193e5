/*
 * Keeps the biometric login token in storage only in encrypted form. A username and password login
 * obtains the token, getDecryptedBiometricToken reads it back, and each biometric login sends the
 * decrypted token and replaces the stored one with any new token the server returns. Every write
 * goes through saveEncryptedToken, so a token is always encrypted before it is stored. Callers
 * generate a token first, then decrypt it and pass it in a BiometricTokenInputEntity to one of the
 * two authenticate methods.
 */
package com.velnedex.ballybet.features.account.data.repository.biometric

import login.LoginStorage
import app.account.api.MemberAccountApi
import app.account.BiometricTokenInputEntity
import app.account.LoginFormInputEntity
import app.account.LoginResponseEntity
import app.account.ResponseEntity
import app.config4.LoginConfigurationProvider
import auth.model.BiometricRequestEnvelope
import auth.model.LoginFormInputEnvelope
import auth.model.LoginResponseEnvelope
import account.mappers.MemberEntityMapper
import account.mappers.ResponseMapper
import account.mappers.ResultMapper
import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import crypto.EncryptionManager

class BiometricRepository(
    private val loginApi: MemberAccountApi,
    private val encryptionApi: EncryptionManager,
    val loginStorage: LoginStorage,
    private val loginConfigurationProvider: LoginConfigurationProvider
) {

    suspend fun generateBiometricToken(loginFormInputEntity: LoginFormInputEntity) {
        val mappedInputEnvelope = LoginFormInputEnvelope(
            loginFormInputEntity.username,
            loginFormInputEntity.password,
            loginFormInputEntity.rememberMfaJwt
        )
        // The login v2 header is only sent when the configuration enables it
        val headers = if (loginConfigurationProvider.isLoginV2Enabled) {
            mapOf("X-login-v2" to "enabled")
        } else {
            mapOf()
        }

        val result = ResponseMapper.INSTANCE.mapResult(loginApi.fetchData(mappedInputEnvelope, headers))
        // When the mapped result has no token, storage is left untouched, so any earlier token
        // stays in place.
        result.token?.let {
            saveEncryptedToken(it)
        }
    }

    suspend fun getDecryptedBiometricToken(): String {
        // An empty string means no usable token. It is returned when storage reports none, when
        // the stored value is null, or when decryption throws.
        var token = ""
        if (loginStorage.hasBiometricToken) {
            loginStorage.getBiometricToken()?.let {
                try {
                    token = encryptionApi.decrypt(it.first, it.second)
                } catch (exception: Exception) {
                    // An unreadable token is removed, so later calls do not try to decrypt the
                    // same value again.
                    loginStorage.clearBiometricToken()
                }
            }
        }
        return token
    }

    suspend fun authenticateWithBiometricToken(biometricTokenInputEntity: BiometricTokenInputEntity): ResponseEntity {
        val mappedInputEnvelope = BiometricRequestEnvelope(
            biometricTokenInputEntity.decryptedToken,
            biometricTokenInputEntity.rememberJwtToken
        )
        // This older path sends no extra headers and takes the new token from the member entity's
        // fingerprintTokenId.
        val result =
            MemberEntityMapper.mapResult(
                loginApi.fetchRequest(mappedInputEnvelope, MemberEnvelope::class.java, mapOf())
            ).also {
                it.memberEntity?.fingerprintTokenId?.let { newToken ->
                    saveEncryptedToken(newToken)
                }
            }
        return result
    }

    suspend fun authenticateWithBiometricTokenV2(biometricTokenInputEntity: BiometricTokenInputEntity): LoginResponseEntity {
        val mappedInputEnvelope = BiometricRequestEnvelope(
            biometricTokenInputEntity.decryptedToken,
            biometricTokenInputEntity.rememberJwtToken
        )
        // Unlike the configuration check in generateBiometricToken, this path always sends the v2
        // header. It takes the new token from the response context instead.
        val result =
            ResultMapper.INSTANCE.mapResult(
                loginApi.fetchRequest(
                    mappedInputEnvelope,
                    LoginResponseEnvelope::class.java,
                    mapOf("X-login-v2" to "enabled"))
            ).also {
                it.entity?.context?.fingerprintIdToken?.let { newToken ->
                    saveEncryptedToken(newToken)
                }
            }
        return result
    }

    private suspend fun saveEncryptedToken(newToken: String) {
        // The stored form is whatever the encryption manager produces, and
        // getDecryptedBiometricToken reverses it.
        val encryptedToken = encryptionApi.encrypt(newToken)
        loginStorage.setBiometricToken(encryptedToken)
    }
}
