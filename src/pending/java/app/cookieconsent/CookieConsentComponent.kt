package app.cookieconsent

import consent.CookieConsentApi

/**
 * cookieConsentApi is private and no members are declared, so nothing outside can reach it.
 */
class CookieConsentComponent(private val cookieConsentApi: CookieConsentApi)
