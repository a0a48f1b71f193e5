package settings.state

/** The account settings menu's one-off navigation: each opens its page. */
sealed class AccountSettingsEffect {
    data object ShowAbout : AccountSettingsEffect()
    data object ShowManageCookies : AccountSettingsEffect()
    data object ShowClearData : AccountSettingsEffect()
}
