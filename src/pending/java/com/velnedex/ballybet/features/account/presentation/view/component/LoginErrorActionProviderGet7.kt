package com.velnedex.ballybet.features.account.presentation.view.component

import android.content.Context
import com.velnedex.ballybet.R
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import loginerror.LoginErrorActionProvider

internal class LoginErrorActionProviderGet7(
    private val model: LoginErrorActionProvider,
    private val context: Context
) : () -> Unit {
    /**
     * featureNavigator must be a FeatureNavigatorImpl or this cast throws ClassCastException; the
     * locator string is appended to helpUrl with no separator added.
     */
    override operator fun invoke() {
        // Goes through FeatureNavigatorImpl directly so the URL is opened with the flag set to false.
        (model.featureNavigator as FeatureNavigatorImpl)
            .launchWebView(
                context,
                "${model.helpUrl}${context.getString(R.string.route_help_locator)}",
                false
            )
    }
}
