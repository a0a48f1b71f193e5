/*
 * Opens the "password-reset" route in a web view through the model's featureNavigator when
 * invoked, passing the stored context and false.
 */
package com.velnedex.ballybet.features.account.presentation.view.component

import android.content.Context
import loginerror.LoginErrorActionProvider

internal class LoginErrorActionProviderGet6(
    private val model: LoginErrorActionProvider,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        model.featureNavigator.launchWebView(context, "password-reset", false)
    }
}
