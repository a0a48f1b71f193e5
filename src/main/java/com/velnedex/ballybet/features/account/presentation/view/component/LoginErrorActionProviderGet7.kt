package com.velnedex.ballybet.features.account.presentation.view.component

import android.content.Context
import com.velnedex.ballybet.R
import loginerror.LoginErrorActionProvider

internal class LoginErrorActionProviderGet7(
    private val model: LoginErrorActionProvider,
    private val context: Context
) : () -> Unit {
    /**
     * The locator string is appended to helpUrl with no separator added.
     */
    override operator fun invoke() {
        // The URL is opened with the flag set to false.
        model.featureNavigator
            .launchWebView(
                context,
                "${model.helpUrl}${context.getString(R.string.route_help_locator)}",
                false
            )
    }
}
