/*
 * When invoked, opens the model's helpUrl in a web view through its featureNavigator, passing the
 * stored context and false.
 */
package com.velnedex.ballybet.features.account.presentation.view.component

import android.content.Context
import loginerror.LoginErrorActionProvider

internal class LoginErrorActionProviderGet10(
    private val model: LoginErrorActionProvider,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        model.featureNavigator.launchWebView(context, model.helpUrl, false)
    }
}
