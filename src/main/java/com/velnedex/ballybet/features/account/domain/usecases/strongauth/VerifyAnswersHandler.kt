/*
 * Verifies strong-auth answers and retries with a fresh login after a failure. A failure other
 * than the generic login error sets a flag. The next call clears the flag, logs in again by token
 * or with the login input, then verifies with the verification id incremented by one. The flag
 * lives in the instance, so the same handler must handle consecutive attempts.
 */
package com.velnedex.ballybet.features.account.domain.usecases.strongauth

import authentication.BiometricAuthenticationUseCase
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import com.velnedex.ballybet.shared.models.exception.LoginException
import login.LoginModel
import login.LoginResult
import logindomain.LoginUseCase
import app.account.verify.VerifyAnswersSource
import app.account.verify.VerifyAnswersWithFlagSource

class VerifyAnswersHandler(
    private val verifyAnswersUseCase: VerifyAnswersSource,
    private val loginUseCase: LoginUseCase,
    private val authenticateWithTokenUseCase: BiometricAuthenticationUseCase
): VerifyAnswersWithFlagSource {

    private var strongAuthPreviouslyFailed: Boolean = false

    override suspend fun verifyAnswers(
        entity: VerifyAnswersInputEntity,
        loginInput: LoginModel,
        authenticatedWithToken: Boolean
    ): LoginResult {

        return if (strongAuthPreviouslyFailed){
            strongAuthPreviouslyFailed = false
            // The result of this retry never sets the flag, so the call after it takes the normal
            // path again.
            performLoginOnStrongAuthPreviouslyFailed(entity, loginInput, authenticatedWithToken)
        } else {
            val result = verifyAnswersUseCase.verify(entity = entity)

            if (!result.isSuccess && result.error != LoginException.Generic(null)){
                strongAuthPreviouslyFailed = true
            }

            result
        }
    }

    private suspend fun performLoginOnStrongAuthPreviouslyFailed(
        entity: VerifyAnswersInputEntity,
        loginInput: LoginModel,
        authenticatedWithToken: Boolean
    ) : LoginResult {
        // A missing verification id counts as 0
        val incrementedVerificationId =
            ((entity.verificationId?.toInt() ?: 0) + 1).toString()

        // For example, id "4" becomes "5" and a null id becomes "1"; the answers carry over
        // unchanged.
        val updatedEntity = VerifyAnswersInputEntity(
            verificationId = incrementedVerificationId, answers = entity.answers
        )

        if (authenticatedWithToken){
            authenticateWithTokenUseCase.authenticate()
        } else {
            loginUseCase(loginInput)
        }

        return verifyAnswersUseCase.verify(entity = updatedEntity)

    }
}
