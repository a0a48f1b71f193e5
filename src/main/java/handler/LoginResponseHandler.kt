package handler

import app.account.BiometricTokenInputEntity
import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersInputEntity
import login.LoginModel
import login.LoginResult

/** Sends a login step to the server and turns its answer into a LoginResult (ResponseHandler). */
interface LoginResponseHandler {
    suspend fun handleLoginResponse(model: LoginModel): LoginResult

    suspend fun handleVerifyAnswerResponse(entity: VerifyAnswersInputEntity): LoginResult

    suspend fun handleBiometricAuthenticationResponse(input: BiometricTokenInputEntity): LoginResult
}
