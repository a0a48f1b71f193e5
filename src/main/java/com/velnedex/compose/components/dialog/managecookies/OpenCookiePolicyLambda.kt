/*
 * Click handler that asks the activity's featureNavigator to open the cookie policy path in a web
 * view, passing the activity itself and false.
 */
package com.velnedex.compose.components.dialog.managecookies

import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder

internal class OpenCookiePolicyLambda(
    private val state: ManageCookiesPopupActivityHolder
) : Function0<kotlin.Unit> {
    override fun invoke() {
        state.activity.apply {
            featureNavigator.launchWebView(
                this,
                "api/content/cookie-policy/index.html",
                false,
            )
        }
    }
}
