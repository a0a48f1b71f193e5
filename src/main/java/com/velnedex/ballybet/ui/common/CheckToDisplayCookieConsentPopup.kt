/*
 * Decides whether the lobby should show the cookie consent popup and, if so, sends a popup request
 * on the vertical-switch channel.
 */
package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.managers.configuration.models.cookieconsent.CookieConsentPosition
import app.features.AppFeatureConfig
import core.features.isFeatureEnabled
import app.ui.state2.PopupRequest

internal suspend fun BaseVerticalViewModel.checkToDisplayCookieConsentPopup() {
    val cookieConsentProvider = verticalUseCaseProvider.cookieConsentProvider
    // True only when the cookie consent feature is enabled and no consent is stored; a missing
    // storage counts as nothing stored.
    val showCookieConsent =
        isFeatureEnabled(AppFeatureConfig.appFeatures(cookieConsentProvider.config), AppFeatures.COOKIE_CONSENT) &&
            cookieConsentProvider.consentStorage?.storedConsent.isNullOrEmpty()
    // Any position other than ON_BOARDING means the popup belongs on the lobby.
    val displayOnLobby = cookieConsentProvider.consentPosition() != CookieConsentPosition.ON_BOARDING
    if (showCookieConsent && displayOnLobby) {
        switchVerticalChannel.send(PopupRequest.CookiePopup)
    }
}
