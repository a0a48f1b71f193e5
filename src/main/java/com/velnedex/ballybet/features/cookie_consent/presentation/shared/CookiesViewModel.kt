package com.velnedex.ballybet.features.cookie_consent.presentation.shared

import androidx.lifecycle.ViewModel
import app.config.CookieConsentConfiguration
import app.cookieconsent2.CookieConsentSource
import com.velnedex.ballybet.core.managers.cookieconsent.MicroAppCookieConsentManager
import config.provider.ConfigRepository
import cookies.CookieCategory
import kotlinx.coroutines.flow.MutableStateFlow
import onboarding.OnBoardingStatusProvider
import storage.SharedStorageProvider

/**
 * The cookie choices shown by the consent popups. The consent popup accepts every category or asks
 * for the manage-cookies popup, whose toggles update [categories]; accepting, confirming or
 * rejecting saves the choices as the consent cookie value, which the cookie jar then sends
 * (CONSENTMGR), and asks the popup to finish.
 */
open class CookiesViewModel(
    val appConfigurationManager: ConfigRepository,
    val nativeCookieManager: MicroAppCookieConsentManager,
    val onBoardingStatusProvider: OnBoardingStatusProvider,
    val cookieConsentUseCase: CookieConsentSource,
    val storageProvider: SharedStorageProvider,
) : ViewModel() {

    /** The popups' texts and categories, from the fetched cookie consent document. */
    val config: CookieConsentConfiguration get() = appConfigurationManager.cookieConsentContent

    /** The configured categories, each switched as the stored consent has it. */
    val categories = MutableStateFlow(storedChoices())

    val shouldFinish = MutableStateFlow(false)

    /** Set when the user asks to manage the categories; the consent popup then opens manage cookies. */
    val showManageCookies = MutableStateFlow(false)

    /** Unless forced (from the settings), a popup opened after the consent was given just closes. */
    fun setForcePopup(force: Boolean) {
        if (!force && storageProvider.consentState().isNotEmpty()) shouldFinish.value = true
    }

    /** Accepts every category. */
    fun onPrimaryButtonClick() = save(categories.value.map { it.copy(enabled = true) })

    fun onSecondaryButtonClick() {
        showManageCookies.value = true
    }

    /** Saves the categories as toggled. */
    fun onConfirm() = save(categories.value)

    /** Saves every category off but the always-active ones. */
    fun onReject(unused: Any?) = save(categories.value.map { if (it.alwaysActive) it else it.copy(enabled = false) })

    private fun storedChoices(): List<CookieCategory> {
        val stored = storageProvider.consentState().split("|").associate { it.substringBefore(":") to it.substringAfter(":") }
        return config.categories.map { category -> stored[category.name]?.let { category.copy(enabled = it == "1") } ?: category }
    }

    // "name:1|other:0", one entry per category in the shown order.
    private fun save(choices: List<CookieCategory>) {
        categories.value = choices
        storageProvider.saveConsentCookie(
            choices.joinToString("|") { "${it.name}:${if (it.enabled || it.alwaysActive) 1 else 0}" },
        )
        shouldFinish.value = true
    }
}
