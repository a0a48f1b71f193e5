/*
 * Chooses between the logged-in and logged-out button groups by the runtime type of LoginState. It
 * then maps the shared header inputs onto the parameters of whichever group it picked.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.velnedex.ballybet.R
import dimens.HeaderButtonDimens
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import navigation.FeatureNavigator
import app.ui.state2.LoginState

@Composable
fun ButtonGroupHeaderComponent(
    modifier: Modifier,
    headerState: LoginState,
    navListener: NavHeaderView.ActionListener?,
    featureNavigator: FeatureNavigator,
    title: String?,
    isLoaded: Boolean,
    isHighlighted: Boolean,
    isCompact: Boolean,
    elevation: Float,
    isSoldaVanVisible: Boolean
) {
    // The value comes from a boolean resource, so it can differ by device configuration. Only the
    // logged-out branch uses it, to uppercase the button labels.
    val isTablet = LocalContext.current.resources.getBoolean(R.bool.isTablet)

    // Only LoggedIn gets the balance branch, and every other state falls to the logged-out group.
    // A null bonus becomes an empty reward string, and isSoldaVanVisible is reused as isUppercase.
    when (headerState) {
        is LoginState.LoggedIn -> ButtonGroupLoggedInComponent(
            modifier = modifier,
            navListener = navListener,
            featureNavigator = featureNavigator,
            isCompact = isCompact,
            balance = headerState.balance,
            username = title,
            rewardBalance = headerState.bonus ?: "",
            isEnabled = isLoaded,
            showGalvoLix = headerState.showRewardButton,
            isLoggedIn = headerState.optIn,
            buttonWidth = HeaderButtonDimens.buttonWidth,
            isUppercase = isSoldaVanVisible,
            isHighlighted = isHighlighted
        )
        else -> ButtonGroupLoggedOutComponent(
            modifier = modifier,
            navListener = navListener,
            uppercaseBtnLabel = isTablet,
            elevation = elevation,
            isRegistrationAllowed = isCompact
        )
    }
}
