package logindomain

import handler.LoginResponseHandler
import login.LoginModel
import login.LoginResult

/** Logs in with username and password through the response handler. */
class LoginUseCase(private val responseHandler: LoginResponseHandler) {
    suspend operator fun invoke(model: LoginModel): LoginResult = responseHandler.handleLoginResponse(model)
}
