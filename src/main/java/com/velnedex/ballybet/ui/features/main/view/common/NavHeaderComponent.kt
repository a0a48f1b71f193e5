/*
 * Lays out the top header in Compose by stacking a logo component and a button-group component in
 * one full-width Box. Most caller flags pass straight to the button group, while compact only
 * changes the logo's vertical padding. Reading title.value inside the logo call means each new
 * title recomposes the header. fsUnmask applies FullStory's unmask modifier to the whole header.
 */
package com.velnedex.ballybet.ui.features.main.view.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.zIndex
import com.fullstory.compose.fsUnmask
import com.velnedex.ballybet.R
import com.velnedex.ballybet.ui.features.main.view.common.components.BallyButtonGroupHeaderComponent
import com.velnedex.ballybet.ui.features.main.view.common.components.BallyLogoHeaderComponent
import com.velnedex.compose.theme.Paddings.LargePadding
import navigation.FeatureNavigator
import app.ui.state2.LoginState

/**
 * navListener may be null and goes unchanged to both children, so each child decides what happens
 * without a listener.
 */
@Composable
fun NavHeaderComponent(
    headerState: LoginState,
    logoImage: String,
    navListener: NavHeaderView.ActionListener?,
    featureNavigator: FeatureNavigator,
    subtitle: String?,
    enabled: Boolean,
    title: State<CharSequence?>,
    showMenu: Boolean,
    showSearch: Boolean,
    compact: Boolean,
    showAvatar: Boolean,
    showProfile: Boolean,
) {
    // Logo sits at the start, the button group at the end and is drawn above the logo.
    Box(Modifier.fillMaxWidth().fsUnmask()) {
        // Vertical padding is spacing2 when compact is true and spacing16 otherwise, so compact
        // mode trims the space above and below the logo.
        BallyLogoHeaderComponent(
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .zIndex(0f)
                    .padding(
                        horizontal = LargePadding,
                        vertical = dimensionResource(id = if (compact) R.dimen.spacing2 else R.dimen.spacing16),
                    ),
            logoImage,
            navListener,
            title.value,
        )
        // fillMaxSize lets the group span the Box's bounds. The trailing argument turns the
        // spacing8 dimension into a plain Float of dp through .value, so the receiver gets a
        // number, not a Dp.
        BallyButtonGroupHeaderComponent(
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxSize()
                    .zIndex(1f),
            navListener,
            headerState,
            featureNavigator,
            subtitle,
            enabled,
            showMenu,
            showSearch,
            showProfile,
            showAvatar,
            dimensionResource(id = R.dimen.spacing8).value,
        )
    }
}
