package app.ui.event

/** One-off effects the registration view model asks its screen to carry out. */
sealed class UiEvent {
    data object Close : UiEvent()
    data object Login : UiEvent()
    data object CloseConfirmationPopup : UiEvent()
    data object RegistrationFailed : UiEvent()
    data object RegistrationSuccess : UiEvent()
    data object KycFailed : UiEvent()
    data class LiveChat(val url: String) : UiEvent()
    data class LinkNavigate(val link: String) : UiEvent()
}
