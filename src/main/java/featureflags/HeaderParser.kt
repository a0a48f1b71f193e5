package featureflags

import com.google.gson.Gson
import environment.EnvironmentProvider
import keyvalue.KeyValueStorage
import storage.SharedStorageProvider

/**
 * The cookie consent store (the container's sharedStorageProvider): the raw consent, its cookie
 * form and its JSON summary in the app's key-value storage; the consent cookie is also set on the
 * environment's server.
 */
class HeaderParser(
    private val storage: KeyValueStorage,
    private val environment: EnvironmentProvider,
    private val gson: Gson,
) : SharedStorageProvider {
    override val storedConsent: String? get() = storage.get(CONSENT)

    override fun storedDomain(): String = environment.getServerUrl()

    override fun consentState(): String = storage.get(CONSENT_COOKIE) ?: ""

    override fun getJsonMap(): Map<String, Any?> =
        storage.get<String>(CONSENT_JSON)?.let { gson.fromJson<Map<String, Any?>>(it, Map::class.java) } ?: emptyMap()

    override fun saveConsent(value: String) {
        storage.put(value, CONSENT)
    }

    override fun saveConsentCookie(value: String) {
        storage.put(value, CONSENT_COOKIE)
    }

    override fun saveConsentJson(json: String) {
        storage.put(json, CONSENT_JSON)
    }

    private companion object {
        const val CONSENT = "cookie_consent"
        const val CONSENT_COOKIE = "cookie_consent_cookie"
        const val CONSENT_JSON = "cookie_consent_json"
    }
}
