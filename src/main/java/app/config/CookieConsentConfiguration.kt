package app.config

import com.velnedex.ballybet.core.managers.configuration.models.cookieconsent.CookieConsentPosition
import cookies.CookieCategory

/**
 * The cookie consent document (configs/cookie-consent.json) that AppConfigurationManager fetches
 * and holds as it came: the consent popup's texts, the manage-cookies popup's texts and its
 * categories.
 */
class CookieConsentConfiguration(
    val title: String = "",
    val text: String = "",
    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",
    val tertiaryButtonText: String = "",
    val manageTitle: String = "",
    val manageMessage: String = "",
    val cookiePolicy: String = "",
    val acceptButton: String = "",
    val alwaysActive: String = "",
    val saveSettings: String = "",
    val categories: List<CookieCategory> = emptyList(),
    // where the consent popup first shows (onboarding or the lobby)
    val position: CookieConsentPosition? = null,
)
