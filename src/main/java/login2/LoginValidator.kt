/*
 * Checks a username and password against length limits and returns a LoginResult holding a success
 * flag and a LoginException naming the first failing rule.
 */
package login2

import com.velnedex.ballybet.shared.models.exception.LoginException
import login.LoginResult

class LoginValidator : LoginValidation {
    override fun validateCredentials(userName: String, password: String): LoginResult =
        when {
            userNameLengthComplies(userName) && passwordLengthComplies(password) -> LoginResult(
                true,
                LoginException.Irrelevant()
            )

            // Username errors are reported before password errors, and an empty field never gets a
            // specific error: an empty username with a 70-character password reaches the password
            // branch.
            userName.isNotEmpty() && !userNameLengthComplies(userName) -> LoginResult(
                false,
                LoginException.UsernameLengthInvalid()
            )

            password.isNotEmpty() && !passwordLengthComplies(password) -> LoginResult(
                false,
                LoginException.PasswordLengthInvalid()
            )

            else -> {
                // Reached when one field is empty and the other is valid or also empty, so the
                // failure carries no reason.
                LoginResult(isSuccess = false, LoginException.Irrelevant())
            }
        }

    // Without a minimum length the value only has to be non-empty.
    private fun isLengthValid(variable: String, minLength: Int?, maxLength: Int): Boolean {
        val isLengthValid = if (minLength != null) variable.length >= minLength else variable.isNotEmpty()
        return isLengthValid && variable.length <= maxLength
    }

    /**
     * Usernames need 4 to 60 characters; passwords need 1 to 64.
     */
    private fun userNameLengthComplies(userName: String) =
        isLengthValid(userName, 4, 60)

    private fun passwordLengthComplies(password: String) =
        isLengthValid(password, null, 64)

}
