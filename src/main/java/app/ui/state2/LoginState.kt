/*
 * Tells logged-out from logged-in; the logged-in case holds mutable balance, bonus, reward and
 * opt-in fields.
 */
package app.ui.state2

sealed class LoginState {
    data object LoggedOut : LoginState()
    data class LoggedIn(
        var balance: String,
        var bonus: String?,
        var rewardPoints: Int,
        var optIn: Boolean,
        var showRewardButton: Boolean,
    ) : LoginState()
}
