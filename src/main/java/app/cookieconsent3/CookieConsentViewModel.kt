/*
 * Hands five dependencies straight to the shared CookiesViewModel superclass and adds only two
 * properties that point back to the instance.
 */
package app.cookieconsent3

import app.cookieconsent2.CookieConsentSource
import com.velnedex.ballybet.core.managers.cookieconsent.MicroAppCookieConsentManager
import com.velnedex.ballybet.features.cookie_consent.presentation.shared.CookiesViewModel
import config.provider.ConfigRepository
import onboarding.OnBoardingStatusProvider
import storage.SharedStorageProvider

/**
 * Adds no behavior of its own; each constructor argument is passed to the superclass in the same
 * position, so this parameter order must match that superclass constructor.
 */
class CookieConsentViewModel constructor(
    appConfigurationManager: ConfigRepository,
    nativeCookieManager: MicroAppCookieConsentManager,
    onBoardingStatusProvider: OnBoardingStatusProvider,
    cookieConsentUseCase: CookieConsentSource,
    storageProvider: SharedStorageProvider
) : CookiesViewModel(
    appConfigurationManager,
    nativeCookieManager,
    onBoardingStatusProvider,
    cookieConsentUseCase,
    storageProvider
) {
    // Both references expose this view model itself.
    val self: CookieConsentViewModel = this
    val selfAlias: CookieConsentViewModel = this
}
