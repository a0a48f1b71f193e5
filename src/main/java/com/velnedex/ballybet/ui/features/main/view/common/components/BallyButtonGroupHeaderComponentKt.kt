/*
 * Lays out one header row: an optional rotating gear icon on the left, the login-dependent button
 * group, and an optional menu icon on the right. The three Boolean flags choose which side icons
 * appear and how the group behaves. Both side icons take elevation as their fillMaxHeight
 * fraction.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.compose.theme.Paddings
import navigation.FeatureNavigator
import app.ui.state2.LoginState

@Composable
fun BallyButtonGroupHeaderComponent(
    modifier: Modifier,
    navListener: NavHeaderView.ActionListener?,
    headerState: LoginState,
    featureNavigator: FeatureNavigator,
    title: String?,
    isLoaded: Boolean,
    isHighlighted: Boolean,
    isCompact: Boolean,
    isSoldaVanVisible: Boolean,
    opaqueSidePadding: Boolean,
    elevation: Float
) {
    Row(
        modifier = modifier.padding(end = Paddings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The gear appears only in compact mode. Its height is elevation times the row height, so
        // elevation 0.6 gives 60%.
        if (isCompact) {
            DevGearHeaderComponent(modifier = Modifier.fillMaxHeight(elevation), navListener = navListener)
        }

        // opaqueSidePadding is passed as the group's isCompact. In the logged-out state, that same
        // value becomes isRegistrationAllowed.
        ButtonGroupHeaderComponent(
            modifier = Modifier.fillMaxHeight(),
            headerState = headerState,
            navListener = navListener,
            featureNavigator = featureNavigator,
            title = title,
            isLoaded = isLoaded,
            isHighlighted = isHighlighted,
            isCompact = opaqueSidePadding,
            elevation = elevation,
            isSoldaVanVisible = isSoldaVanVisible
        )

        // The menu icon shows only when opaqueSidePadding is false. When it is true, the icon is
        // hidden and logged-out users see registration as the primary button.
        if (!opaqueSidePadding) {
            SoldaVanMenuHeaderComponent(
                modifier = Modifier.fillMaxHeight(elevation),
                headerState = headerState,
                navListener = navListener
            )
        }
    }
}
