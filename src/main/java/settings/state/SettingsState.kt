/*
 * Settings screen state: either idle, or account settings holding the chosen odds format and which
 * menu items to display.
 */
package settings.state

import com.velnedex.ballybet.features.settings.data.constants.OddsFormat

sealed class SettingsState {
    data class AccountSettingsState(
        val selectedOddsFormat: OddsFormat,
        val shouldDisplayOddsFormat: Boolean,
        val shouldDisplayCookieConsentMenuItem: Boolean,
    ) : SettingsState()

    object IdleSettingsState : SettingsState()
}
