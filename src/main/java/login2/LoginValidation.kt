package login2

import login.LoginResult

/**
 * Checks the login form's username and password lengths before anything is sent (LoginValidator).
 */
interface LoginValidation {
    fun validateCredentials(userName: String, password: String): LoginResult
}
