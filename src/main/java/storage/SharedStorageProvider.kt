package storage

/**
 * The cookie consent that native code and the web views share: the raw consent string, its cookie
 * form and its JSON summary, with the domain the consent cookie is also set on.
 */
interface SharedStorageProvider {
    val storedConsent: String?
    fun storedDomain(): String
    fun consentState(): String
    fun getJsonMap(): Map<String, Any?>
    fun saveConsent(value: String)
    fun saveConsentCookie(value: String)
    fun saveConsentJson(json: String)
}
