/*
 * Sends login and verification calls to MemberAccountApi and maps each response into account
 * entities. Two login paths exist side by side. The plain calls parse a MemberEnvelope and send no
 * extra headers. The V2 calls send the "X-login-v2" header and parse a LoginResponseEnvelope. Both
 * login calls pass the response headers to the session synchronizer, biometric token work goes to
 * BiometricRepository, and the JWT and first-factor token live in LoginStorage.
 */
package com.velnedex.ballybet.features.account.data.repository

import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import com.velnedex.ballybet.features.account.data.envelopes.VerifyOtpInputEnvelope
import com.velnedex.ballybet.features.account.data.repository.biometric.BiometricRepository
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest
import app.account.BiometricTokenInputEntity
import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity
import app.account.LoginFormInputEntity
import app.account.LoginResponseEntity
import app.account.ResponseEntity
import app.account.VerifyOtpInputEntity
import auth.model.Challenge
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
import login.SessionHeaderListener

class LoginRepository(
    private val loginApi: MemberAccountApi,
    private val loginStorage: LoginStorage,
    private val fitToPlayEntityMapper: FitToPlayConfigurationMapper,
    private val biometricRepository: BiometricRepository,
    private val sessionSynchronizer: SessionHeaderListener,
) : VerificationService {

    override suspend fun getFitToPlayConfigurations(): FitToPlayConfigurationsEntity {
        val response = loginApi.getFitToPlayConfigurations()
        // The injected mapper converts the raw API response, and this method adds no checks of its
        // own.
        return fitToPlayEntityMapper.mapResult(response)
    }

    override fun getSessionToken(): String {
        // A missing JWT comes back as an empty string, so callers see "no session" as "" rather
        // than null.
        return loginStorage.jwtToken ?: ""
    }

    override fun reset() {
        // Clears session data through the storage held by biometricRepository, not through this
        // class's loginStorage field.
        biometricRepository.loginStorage.clearSessionData()
    }

    override suspend fun verifyAnswers(input: VerifyAnswersInputEntity): ResponseEntity {
        // Each answer keeps only its question's text, so an answer "Rex" to a question with text
        // "First pet?" goes out as question "First pet?", answer "Rex".
        val envelope = VerifyAnswersInputEnvelope(
            verificationId = input.verificationId,
            answers = input.answers.map { answer ->
                VerifyAnswersAnswerEnvelope(
                    answer = answer.answer,
                    question = answer.question.text,
                )
            },
        )
        // Sent with no headers and read as a MemberEnvelope, unlike verifyAnswersV2, which builds
        // the same envelope.
        return MemberEntityMapper.mapResult(
            loginApi.submitRequest(
                input = envelope,
                responseClass = MemberEnvelope::class.java,
                headers = emptyMap(),
            ),
        )
    }

    override fun isVerificationRequired(): Boolean {
        // Verification counts as required exactly when a biometric token is stored.
        return biometricRepository.loginStorage.hasBiometricToken
    }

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
        // The first-factor token header is always sent, as an empty string when storage holds no
        // token.
        val response = loginApi.submitRequest(
            input = envelope,
            responseClass = LoginResponseEnvelope::class.java,
            headers = mapOf("X-login-v2" to "enabled", "firstfactorauthenticatedtoken" to (loginStorage.getFirstFactorAuthToken() ?: "")),
        )
        return ResultMapper.INSTANCE.mapResult(response)
    }

    override suspend fun startVerification(input: LoginFormInputEntity) {
        // Only generates a biometric token from the form input; no login request is made here.
        biometricRepository.generateBiometricToken(input)
    }

    override suspend fun loginV2(input: LoginFormInputEntity): LoginResponseEntity {
        val envelope = LoginFormInputEnvelope(
            username = input.username,
            password = input.password,
            rememberMfaJwt = input.rememberMfaJwt,
        )
        // The credentials go out through deleteRequest with the V2 header, and the body is read as
        // a LoginResponseEnvelope.
        val response = loginApi.deleteRequest(
            input = envelope,
            responseClass = LoginResponseEnvelope::class.java,
            headers = mapOf("X-login-v2" to "enabled"),
        )
        // The headers go to the session synchronizer before the body is mapped, so header session
        // data is taken from every response that reaches this line.
        sessionSynchronizer.extractDataFromHeader(response.headers)
        return ResultMapper.INSTANCE.mapResult(response)
    }

    override suspend fun getQuestions(biometricTokenInput: BiometricTokenInputEntity): ResponseEntity {
        return biometricRepository.authenticateWithBiometricToken(biometricTokenInput)
    }

    override suspend fun login(input: LoginFormInputEntity): ResponseEntity {
        val envelope = LoginFormInputEnvelope(
            username = input.username,
            password = input.password,
            rememberMfaJwt = input.rememberMfaJwt,
        )
        // Same request as loginV2, but with no headers and parsed as a MemberEnvelope.
        val response = loginApi.deleteRequest(
            input = envelope,
            responseClass = MemberEnvelope::class.java,
            headers = emptyMap(),
        )
        sessionSynchronizer.extractDataFromHeader(response.headers)
        return MemberEntityMapper.mapResult(response)
    }

    override suspend fun saveToken(token: String) {
        loginStorage.setJwtToken(token)
    }

    override suspend fun verifyOtp(input: VerifyOtpInputEntity): ResponseEntity {
        // Only the challenge answer and type, plus the verification id, are sent.
        val envelope = VerifyOtpInputEnvelope(
            challenge = Challenge(
                answer = input.challenge.answer,
                type = input.challenge.type,
            ),
            verificationId = input.verificationId,
        )
        val response = loginApi.verifyOtp(envelope)
        return MemberEntityMapper.mapResult(response)
    }

    override suspend fun resendOtp(request: ResendOtpRequest): ResponseEntity {
        val response = loginApi.resendOtp(request)
        // Mapped by ResponseBodyMapper, not by MemberEntityMapper as the other plain calls are.
        return ResponseBodyMapper.INSTANCE.mapResult(response)
    }

    override suspend fun getAnswers(biometricTokenInput: BiometricTokenInputEntity): LoginResponseEntity {
        return biometricRepository.authenticateWithBiometricTokenV2(biometricTokenInput)
    }

    override suspend fun fetchStatus(): String {
        // Returns the decrypted biometric token as the status string.
        return biometricRepository.getDecryptedBiometricToken()
    }
}
