package navigation

/** Where the login form's links lead. */
sealed class LoginNavigationEvent {
    data object ForgottenDetails : LoginNavigationEvent()
    data object Registration : LoginNavigationEvent()
    data object BiometricNextTime : LoginNavigationEvent()
}
