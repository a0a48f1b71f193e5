/*
 * Adapts a CookieConsentComponent into a CookieConsentSource by forwarding consent loading to its
 * cookieConsentApi.
 */
package app.cookieconsent2

import app.cookieconsent.CookieConsentComponent

internal class CookieConsentChecker(private val cookieConsentDataSource: CookieConsentComponent) : CookieConsentSource {
    /**
     * Delegates on every call and caches nothing.
     */
    override suspend fun loadConsent(): Any {
        // Any exception from the API passes unchanged to the caller.
        return cookieConsentDataSource.cookieConsentApi.loadConsent()
    }
}
