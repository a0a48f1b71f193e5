/*
 * Renders a primary and a secondary header button for users who are not logged in, and each tap is
 * passed to the nav listener. isRegistrationAllowed swaps which action is primary. It also sets
 * the primary button's default styling and whether the secondary button is enabled.
 * uppercaseBtnLabel controls the text case and the isNew and isHighlighted visual flags.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.compose.components.buttons.header.PrimaryHeaderButton
import com.velnedex.compose.components.buttons.header.SecondaryHeaderButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyTypography
import dimens.HeaderButtonDimens

@Composable
fun ButtonGroupLoggedOutComponent(
    modifier: Modifier,
    navListener: NavHeaderView.ActionListener?,
    uppercaseBtnLabel: Boolean,
    elevation: Float,
    isRegistrationAllowed: Boolean
) {
    // Both buttons share one text style, the theme typography at font size 16.
    val style = ballyTypography().withFontSize(16)

    // These four are declared without a value. Kotlin requires each branch below to assign every
    // one of them exactly once before use.
    val primaryText: String
    val primaryAction: NavHeaderView.ActionType
    val secondaryText: String
    val secondaryAction: NavHeaderView.ActionType

    // When registration is allowed it becomes the primary action
    if (isRegistrationAllowed) {
        primaryText = stringResource(2131952195)
        primaryAction = NavHeaderView.ActionType.REGISTER

        secondaryText = stringResource(2131952197)
        secondaryAction = NavHeaderView.ActionType.LOGIN
    } else {
        primaryText = stringResource(2131952050)
        primaryAction = NavHeaderView.ActionType.LOGIN

        secondaryText = stringResource(2131952003)
        secondaryAction = NavHeaderView.ActionType.REGISTER
    }

    Row(
        modifier = modifier.padding(horizontal = Paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165423)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tap sends the action captured from the branch above, and does nothing if the
        // listener is null. isDefault is true only in the register-first layout.
        PrimaryHeaderButton(
            modifier = Modifier.fillMaxHeight(elevation),
            text = if (uppercaseBtnLabel) primaryText.uppercase() else primaryText,
            textStyle = style,
            contentPadding = PaddingValues(horizontal = HeaderButtonDimens.horizontalPadding),
            onClick = { navListener?.onAction(primaryAction) },
            isDefault = isRegistrationAllowed,
            isNew = uppercaseBtnLabel
        )
        // The secondary button is enabled only when it carries LOGIN. In the login-first layout,
        // the REGISTER secondary is disabled. Its border width reuses the medium padding value.
        SecondaryHeaderButton(
            modifier = Modifier.fillMaxHeight(elevation),
            text = if (uppercaseBtnLabel) secondaryText.uppercase() else secondaryText,
            textStyle = style,
            contentPadding = PaddingValues(horizontal = HeaderButtonDimens.horizontalPadding),
            onClick = { navListener?.onAction(secondaryAction) },
            borderWidth = Paddings.medium,
            enabled = isRegistrationAllowed,
            isHighlighted = uppercaseBtnLabel,
        )
    }
}
