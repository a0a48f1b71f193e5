package com.velnedex.ballybet.features.settings.presentation.accountsettings.outputs

/** The account settings menu's click events, by the onClickEvent value each menu item carries. */
enum class AccountSettingsEventType(val value: String) {
    ABOUT("about"),
    MANAGE_COOKIES("manageCookies"),
    CLEAR_DATA("clearData"),
    UNKNOWN(""),
}
