/*
 * Mirrors the view model's UI state onto the activity: each ready state sets the login state,
 * brand and deeplink, and a pending state throws. The logo URL is built once, before collecting,
 * from the base URL and logo path when the compliance-on-login feature is on, and is null
 * otherwise.
 */
package com.velnedex.ballybet.ui.common

import app.features.account.AccountConfigProvider
import core.utils.StringUtils
import com.velnedex.ballybet.features.account.config.AccountFeatures
import core.features.isFeatureEnabled

/**
 * Observes the UI state of the provided vertical-activity.
 */
suspend fun BaseVerticalActivity.observeUiState() {
  val accountConfig = AccountConfigProvider.getConfig(sdk)
  val isWLOLogoUrlPresent: String? =
    if (isFeatureEnabled(
        accountConfig,
        AccountFeatures.COMPLIANCE_ON_LOGIN_AND_LITTLE_MAN
        )
    ) {
      StringUtils.joinUrl(
        logoProvider.environmentProvider.baseUrl(),
        logoProvider.logoConfigurationProvider.logoPath()
      )
    } else {
      null
    }
  // Suspends for as long as the flow keeps emitting.
  viewModel.uiState.collect {
    when (it) {
      is BaseVerticalPendingState -> throw PendingStateUnhandledException()
      is BaseVerticalUiState -> {
        logoApiUrl = isWLOLogoUrlPresent
        loginState = it.loginState
        currentBrandId = it.currentBrandId
        currentBrandName = it.currentBrandName
        handleDeeplinkUrl(it.deeplinkUrl)
        initPrefs(it.prefs)
      }
    }
  }
}
