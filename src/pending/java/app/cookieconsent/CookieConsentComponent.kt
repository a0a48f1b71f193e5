package app.cookieconsent

import consent.CookieConsentApi

/**
 * Holds the consent API that CookieConsentChecker loads the consent through.
 */
class CookieConsentComponent(val cookieConsentApi: CookieConsentApi)
