package login

import com.velnedex.ballybet.shared.models.exception.LoginException

/**
 * The outcome of a login step: success, or the LoginException that says why not.
 */
data class LoginResult(
    val isSuccess: Boolean,
    val error: LoginException?,
)
