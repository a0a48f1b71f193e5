/*
 * Turns each cookie category from the app configuration into a CookieCategory2. It copies the
 * category's enabled flag, id, name, type and description and adds whether the category is
 * accepted. For functional, performance and marketing types, acceptance is asked of the native
 * consent manager against the stored consent. The list follows the configuration's order and is
 * rebuilt on every call.
 */
package app.cookieconsent2

import app.config.CookieCategoryProvider
import com.velnedex.ballybet.core.managers.configuration.models.cookieconsent.CookieCategory
import com.velnedex.ballybet.core.managers.cookieconsent.MicroAppCookieConsentManager
import config.provider.AppConfigurationManager
import consent.CookieCategory2
import storage.SharedStorageProvider

internal class CookieCategoriesProvider(
    private val appConfigurationManager: AppConfigurationManager,
    private val nativeCookieManager: MicroAppCookieConsentManager,
    private val storageProvider: SharedStorageProvider,
) : CookieCategoriesSource {
    override fun invoke(): List<CookieCategory2> {
        // Read once per call, so every category is checked against the same stored consent value.
        val storedConsent = storageProvider.storedConsent
        // Type strings are matched exactly, so a category typed "Marketing" falls to the else
        // branch and counts as accepted.
        return appConfigurationManager.getCookieConsentConfiguration().getCookieCategories().map { cookieCat: CookieCategoryProvider ->
            CookieCategory2(
                isInConsent = cookieCat.isEnabled,
                id = cookieCat.id,
                name = cookieCat.name,
                type = cookieCat.type,
                description = cookieCat.description,
                // Categories of any other type count as accepted
                isAccepted = when (cookieCat.type) {
                    "functional" -> nativeCookieManager.isCategoryAccepted(storedConsent, CookieCategory.FUNCTIONAL_COOKIE)
                    "performance" -> nativeCookieManager.isCategoryAccepted(storedConsent, CookieCategory.PERFORMANCE_COOKIE)
                    "marketing" -> nativeCookieManager.isCategoryAccepted(storedConsent, CookieCategory.MARKETING_COOKIE)
                    else -> true
                },
            )
        }
    }
}
