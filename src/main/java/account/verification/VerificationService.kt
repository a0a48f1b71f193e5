package account.verification

import app.account.BiometricTokenInputEntity
import app.account.LoginFormInputEntity
import app.account.LoginResponseEntity
import app.account.ResponseEntity
import app.account.VerifyOtpInputEntity
import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest

/**
 * Account verification operations (LoginRepository): both login flows, the security-question,
 * biometric and OTP steps, and the locally held session token.
 */
interface VerificationService {
	suspend fun getFitToPlayConfigurations(): FitToPlayConfigurationsEntity

	/**
	 * reset, isVerificationRequired and getSessionToken do not suspend, so they can run outside a
	 * coroutine.
	 */
	fun getSessionToken(): String

	fun reset()

	suspend fun verifyAnswers(input: VerifyAnswersInputEntity): ResponseEntity

	fun isVerificationRequired(): Boolean

	suspend fun verifyAnswersV2(input: VerifyAnswersInputEntity): LoginResponseEntity

	suspend fun startVerification(input: LoginFormInputEntity)

	suspend fun loginV2(input: LoginFormInputEntity): LoginResponseEntity

	suspend fun getQuestions(biometricTokenInput: BiometricTokenInputEntity): ResponseEntity

	suspend fun login(input: LoginFormInputEntity): ResponseEntity

	suspend fun saveToken(token: String)

	suspend fun verifyOtp(input: VerifyOtpInputEntity): ResponseEntity

	suspend fun resendOtp(request: ResendOtpRequest): ResponseEntity

	suspend fun getAnswers(biometricTokenInput: BiometricTokenInputEntity): LoginResponseEntity

	suspend fun fetchStatus(): String
}
