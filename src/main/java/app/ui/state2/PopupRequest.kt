/*
 * Lists the popups the UI can be asked to show. The last-logged-in toast carries its time text and
 * whether the last played game bar is visible, and game info carries a string.
 */
package app.ui.state2

sealed class PopupRequest {

    data class LastLoggedInToast(
        val lastLoggedInTime: String,
        val isLastPlayedGameBarVisible: Boolean
    ) : PopupRequest()

    data class OpenGameInfo(val gameInfo: String) : PopupRequest()
    data object CookiePopup : PopupRequest()
    data object EmailVerificationPopup : PopupRequest()
    data object DepositSuccessConfirmationPopup : PopupRequest()
    data object WithdrawalSuccessConfirmationPopup : PopupRequest()
    data object SwitchVertical : PopupRequest()
}
