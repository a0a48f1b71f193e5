/*
 * Suspending loader for consent data, returned as Any for callers to cast.
 */
package app.cookieconsent2

interface CookieConsentSource {
    suspend fun loadConsent(): Any
}
