package app.account.verify

import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import login.LoginModel
import login.LoginResult

interface VerifyAnswersWithFlagSource {
    /**
     * Like VerifyAnswersSource, but it also takes the login model and whether the login was made
     * with the biometric token.
     */
    suspend fun verifyAnswers(entity: VerifyAnswersInputEntity, loginInput: LoginModel, authenticatedWithToken: Boolean): LoginResult
}
