package app.login2

/** Who the fit-to-play popup speaks to: a member by name, or no one in particular. */
sealed class LoginState {
    data class WithUser(val userName: String) : LoginState()
    data object Empty : LoginState()
}
