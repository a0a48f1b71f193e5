package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
    // Read from the current Context's resources, so the value can differ by device configuration.
    val isTablet = LocalContext.current.resources.getBoolean(2131034119)

    // Only LoggedIn shows balance and bonus. Every other state falls through to the logged-out
    // buttons.
    when (headerState) {
        is LoginState.LoggedIn -> ButtonGroupLoggedInComponent(
            modifier = modifier,
            navListener = navListener,
            featureNavigator = featureNavigator,
            optIn = headerState.optIn,
            balance = headerState.balance,
            bonusBalance = headerState.bonus,
            title = title ?: "",
            isLoaded = isLoaded,
            isCompact = isCompact,
            uppercaseBtnLabel = isSoldaVanVisible,
            elevation = elevation,
            isRegistrationAllowed = isTablet,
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
