package com.velnedex.ballybet.features.account.data.repository

import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.VerifyOtpInputEnvelope
import com.velnedex.ballybet.features.account.data.repository.biometric.BiometricRepository
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import app.account.BiometricTokenInputEntity
import entities.FitToPlayConfigurationEntity
import app.account.LoginFormInputEntity
import app.account.LoginResponseEntity
import app.account.MemberEntity
import app.account.ResponseEntity
import entities.UnitEntity
import app.account.VerifyOtpInputEntity
import auth.model.Challenge2
import auth.model.LoginFormInputEnvelope
import auth.model.LoginResponseEnvelope
import auth.model.VerifyAnswersAnswerEnvelope
import auth.model.VerifyAnswersInputEnvelope
import app.account.api.MemberAccountApi
import account.mappers.FitToPlayConfigurationMapper
import account.mappers.MemberEntityMapper
import account.mappers.ResponseBodyMapper
import account.mappers.ResultMapper
import account.verification.VerificationService
import login.LoginStorage
import storage.SessionHeaderListener

/**
 * Implements VerificationService over the member account API. Both login flows and the
 * security-question and OTP steps go through here. Local session state lives in LoginStorage,
 * reached directly or through biometricRepository.
 */
class LoginRepository(
    private val loginApi: MemberAccountApi,
    private val loginStorage: LoginStorage,
    private val fitToPlayEntityMapper: FitToPlayConfigurationMapper,
    private val biometricRepository: BiometricRepository,
    private val sessionSynchronizer: SessionHeaderListener,
) : VerificationService {

    override suspend fun getFitToPlayConfigurations(): FitToPlayConfigurationEntity {
        val response = loginApi.getCurrentSession()
        return fitToPlayEntityMapper.mapResult(response)
    }

    override fun getSessionToken(): String {
        return loginStorage.getSessionToken()
    }

    /**
     * Clears only the session in the storage reached through biometricRepository.
     * LogoutRepository.reset wipes all login data and cookies.
     */
    override fun reset() {
        biometricRepository.loginStorage.clearSession()
    }

    override suspend fun verifyAnswers(input: VerifyAnswersInputEntity): MemberEntity {
        // Each answer is sent with its question's text only. An empty answers list yields an
        // envelope with no answers.
        val envelope = VerifyAnswersInputEnvelope(
            verificationId = input.verificationId,
            answers = input.answers.map { answer ->
                VerifyAnswersAnswerEnvelope(
                    answer = answer.answer,
                    question = answer.question.text,
                )
            },
        )
        return MemberEntityMapper.mapResult(
            loginApi.submitRequest(
                input = envelope,
                responseClass = MemberEnvelope::class.java,
                headers = emptyMap(),
            ),
        )
    }

    override fun isVerificationRequired(): Boolean {
        return biometricRepository.loginStorage.isVerificationRequired()
    }

    /**
     * Builds the same envelope as verifyAnswers. It differs in asking for a LoginResponseEnvelope
     * and in sending the v2 header. It also sends the stored first-factor token, a header that is
     * present even when no token is stored.
     */
    override suspend fun verifyAnswersV2(input: VerifyAnswersInputEntity): LoginResponseEntity {
        val envelope = VerifyAnswersInputEnvelope(
            verificationId = input.verificationId,
            answers = input.answers.map { answer ->
                VerifyAnswersAnswerEnvelope(
                    answer = answer.answer,
                    question = answer.question.text,
                )
            },
        )
        val response = loginApi.submitRequest(
            input = envelope,
            responseClass = LoginResponseEnvelope::class.java,
            headers = mapOf("X-login-v2" to "enabled", "firstfactorauthenticatedtoken" to (loginStorage.getFirstFactorToken() ?: "")),
        )
        return ResultMapper.mapResult(response)
    }

    override suspend fun startVerification(input: LoginFormInputEntity) {
        biometricRepository.generateBiometricToken(input)
    }

    /**
     * Same request as login, but with the v2 header and a LoginResponseEnvelope in place of a
     * MemberEnvelope.
     */
    override suspend fun loginV2(input: LoginFormInputEntity): LoginResponseEntity {
        val envelope = LoginFormInputEnvelope(
            username = input.username,
            password = input.password,
            rememberMfaJwt = input.rememberMfaJwt,
        )
        val response = loginApi.deleteRequest(
            input = envelope,
            responseClass = LoginResponseEnvelope::class.java,
            headers = mapOf("X-login-v2" to "enabled"),
        )
        // Response headers go to the session listener before the body is mapped. The update
        // therefore happens whatever the mapper then does with the body.
        sessionSynchronizer.update(response.headers)
        return ResultMapper.mapResult(response)
    }

    override suspend fun getQuestions(biometricTokenInput: BiometricTokenInputEntity): ResponseEntity {
        return biometricRepository.authenticateWithBiometricToken(biometricTokenInput)
    }

    override suspend fun login(input: LoginFormInputEntity): MemberEntity {
        val envelope = LoginFormInputEnvelope(
            username = input.username,
            password = input.password,
            rememberMfaJwt = input.rememberMfaJwt,
        )
        val response = loginApi.deleteRequest(
            input = envelope,
            responseClass = MemberEnvelope::class.java,
            headers = emptyMap(),
        )
        // As in loginV2, headers are passed on before the body is mapped.
        sessionSynchronizer.update(response.headers)
        return MemberEntityMapper.mapResult(response)
    }

    override suspend fun saveToken(token: String) {
        loginStorage.saveToken(token)
    }

    override suspend fun verifyOtp(input: VerifyOtpInputEntity): MemberEntity {
        val envelope = VerifyOtpInputEnvelope(
            challenge = Challenge2(
                answer = input.challenge.answer,
                type = input.challenge.type,
            ),
            verificationId = input.verificationId,
        )
        val response = loginApi.verifyOtp(envelope)
        return MemberEntityMapper.mapResult(response)
    }

    override suspend fun resendOtp(request: ResendOtpRequest): UnitEntity {
        val response = loginApi.resendOtp(request)
        return ResponseBodyMapper.mapResult(response)
    }

    /**
     * The V2 counterpart of getQuestions, returning a LoginResponseEntity instead of a
     * ResponseEntity.
     */
    override suspend fun getAnswers(biometricTokenInput: BiometricTokenInputEntity): LoginResponseEntity {
        return biometricRepository.authenticateWithBiometricTokenV2(biometricTokenInput)
    }

    override suspend fun fetchStatus(): String {
        return biometricRepository.getDecryptedBiometricToken()
    }
}
