package consent

import app.config.CookieConsentConfiguration
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.core.managers.configuration.models.cookieconsent.CookieConsentPosition
import storage.SharedStorageProvider

/**
 * Where the cookie consent feature reads its switches: the app's module configs. With the
 * consent store and the consent document, it also tells whether a consent is stored and where
 * the popup first shows (none stored and no position without them).
 */
class CookieConsentProvider(
    val config: ModuleConfigRegistry,
    val consentStorage: SharedStorageProvider? = null,
    private val consentDocument: () -> CookieConsentConfiguration? = { null },
) {
    /** The consent document's position; null while the document is not fetched. */
    fun consentPosition(): CookieConsentPosition? = consentDocument()?.position
}
