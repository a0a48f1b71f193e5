package com.velnedex.ballybet.features.account.presentation.viewmodels

import branding.LogoUrlContract
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import environment.EnvironmentProvider

/**
 * What the login screen reads for its background: the image path from remote config (blank: no
 * image), resolved against the environment's base url. The screen reads it as remoteConfig,
 * urlBuilder and appConfig. The brand's logo comes from logoUrlBuilder.
 */
class LoginServiceConfig(
    val appConfig: EnvironmentProvider,
    private val urlUtils: UrlUtils,
    val logoUrlBuilder: LogoUrlContract,
) {
    val remoteConfig get() = this
    val urlBuilder get() = this

    fun getLoginBackgroundPath(): String = FirebaseRemoteConfig.getInstance().getString(LOGIN_BACKGROUND_KEY)

    fun buildUrl(path: String, baseUrl: String): String = urlUtils.resolveRelativeUrl(baseUrl, path)

    private companion object {
        const val LOGIN_BACKGROUND_KEY = "login_background_path"
    }
}
