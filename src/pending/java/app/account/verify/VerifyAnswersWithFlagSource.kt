package app.account.verify

import auth.LoginResponseHandler
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import login.LoginModel

interface VerifyAnswersWithFlagSource {
    /**
     * Like VerifyAnswersSource, but it also takes the login model and an initial-login flag.
     */
    suspend fun verify(input: VerifyAnswersInputEntity, loginModel: LoginModel, fromInitialLogin : Boolean): LoginResponseHandler.ResponseHandleState
}
