package account.verification

import app.account.BiometricResponseEntity
import app.account.BiometricTokenInputEntity
import app.account.LoginFormInputEntity
import app.account.LoginResponseEntity
import app.account.ResponseEntity
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import com.velnedex.ballybet.features.account.domain.models.ResendOtpRequest

/**
 * Account verification operations.
 */
interface VerificationService {
	/**
	 * Status calls suspend; reset, isVerificationRequired and getSessionToken do not, so they can
	 * run outside a coroutine.
	 */
	suspend fun fetchStatus(): VerificationStatus

	suspend fun checkStatus(): VerificationStatus

	fun reset()

	fun isVerificationRequired(): Boolean

	/**
	 * Nullable, so callers must handle the case where no token is held.
	 */
	fun getSessionToken(): String?

	suspend fun verifyAnswers(input: VerifyAnswersInputEntity): ResponseEntity

	suspend fun validateInput(input: LoginFormInputEntity): ResponseEntity

	suspend fun processResult(result: LoginResponseEntity): Boolean

	suspend fun getQuestions(input: BiometricTokenInputEntity): ResponseEntity

	suspend fun startVerification(input: LoginFormInputEntity): List<String>

	/**
	 * Same input type as startVerification, but this returns an Int instead of a list of strings.
	 */
	suspend fun initiateVerification(input: LoginFormInputEntity): Int

	suspend fun resendOtp(request: ResendOtpRequest): PinResponse

	suspend fun getAnswers(input: BiometricTokenInputEntity): BiometricResponseEntity

	suspend fun saveToken(token: String)

	suspend fun submitAnswers(input: VerifyAnswersInputEntity): ResponseEntity
}
