package com.velnedex.ballybet.features.cookie_consent.presentation.shared

import androidx.lifecycle.ViewModel
import app.cookieconsent2.CookieConsentSource
import com.velnedex.ballybet.core.managers.cookieconsent.MicroAppCookieConsentManager
import config.provider.ConfigRepository
import cookies.CookieCategory
import kotlinx.coroutines.flow.MutableStateFlow
import onboarding.OnBoardingStatusProvider
import storage.SharedStorageProvider

/**
 * The cookie choices shown by the consent popups. The manage-cookies toggles update [categories];
 * confirming or rejecting saves the choices as the consent cookie value, which the cookie jar then
 * sends (CONSENTMGR), and asks the popup to finish.
 */
open class CookiesViewModel(
    val appConfigurationManager: ConfigRepository,
    val nativeCookieManager: MicroAppCookieConsentManager,
    val onBoardingStatusProvider: OnBoardingStatusProvider,
    val cookieConsentUseCase: CookieConsentSource,
    val storageProvider: SharedStorageProvider,
) : ViewModel() {

    val categories = MutableStateFlow<List<CookieCategory>>(emptyList())

    val shouldFinish = MutableStateFlow(false)

    /** Saves the categories as toggled. */
    fun onConfirm() = save(categories.value)

    /** Saves every category off but the always-active ones. */
    fun onReject(unused: Any?) = save(categories.value.map { if (it.alwaysActive) it else it.copy(enabled = false) })

    // "name:1|other:0", one entry per category in the shown order.
    private fun save(choices: List<CookieCategory>) {
        categories.value = choices
        storageProvider.saveConsentCookie(
            choices.joinToString("|") { "${it.name}:${if (it.enabled || it.alwaysActive) 1 else 0}" },
        )
        shouldFinish.value = true
    }
}
