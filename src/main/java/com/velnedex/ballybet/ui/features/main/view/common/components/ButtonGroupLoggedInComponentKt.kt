/*
 * Builds the header's row of account buttons, and which buttons it shows depends on isLoggedIn.
 * When logged out, it shows a balance button and an optional reward button. When logged in, it
 * shows an optional reward button, then a deposit button, then a balance button that carries the
 * username. Each button is given the same buttonWidth. The deposit and balance clicks are passed
 * to navListener as DEPOSIT or BALANCE actions. Because the listener is called with a safe call, a
 * null navListener makes those taps do nothing.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import navigation.FeatureNavigator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.view.BallyRewardButtonComponent
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.velnedex.compose.components.buttons.header.HeaderBalanceButton
import com.velnedex.compose.components.buttons.header.HeaderDepositButton
import com.velnedex.compose.components.buttons.header.NewHeaderBalanceButton
import com.velnedex.compose.theme.Paddings

/**
 * The isLoggedIn flag picks the branch and is also passed on to the reward button. So the reward
 * button always gets false in the first branch and true in the second.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
internal fun ButtonGroupLoggedInComponent(
    modifier: Modifier,
    navListener: NavHeaderView.ActionListener?,
    featureNavigator: FeatureNavigator,
    isCompact: Boolean,
    balance: String,
    username: String?,
    rewardBalance: String,
    isEnabled: Boolean,
    showGalvoLix: Boolean,
    isLoggedIn: Boolean,
    buttonWidth: Dp,
    isUppercase: Boolean,
    isHighlighted: Boolean,
) {
    // The start and end padding and the spacedBy gap all use MediumPadding. spacedBy adds the gap
    // only between children, not before the first or after the last, so the outer padding is what
    // sets the edge spacing.
    Row(
        modifier = modifier.padding(start = Paddings.MediumPadding, end = Paddings.MediumPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Paddings.MediumPadding)
    ) {
        // When isLoggedIn is false, this shows a balance button with the my-accounts icon,
        // followed by the reward button if showGalvoLix is set.
        if (!isLoggedIn) {
            // Tapping sends BALANCE, which is the same action the logged-in balance button sends.
            // Both branches therefore lead to the same handling even though the icon and
            // description differ.
            HeaderBalanceButton(
                modifier = Modifier.width(buttonWidth),
                balance = balance,
                iconResource = painterResource(R.drawable.bep_ic_my_accounts),
                contentDescription = stringResource(R.string.ss_acc_bottombar_myaccounts),
                onClick = { navListener?.onAction(NavHeaderView.ActionType.BALANCE) }
            )
            if (showGalvoLix) {
                // The bar and icon sizes are read from dimension resources, not from the
                // parameters. No navController is passed, only featureNavigator.
                BallyRewardButtonComponent(
                    isCompact = isCompact,
                    rewardBalance = rewardBalance,
                    navController = null,
                    featureNavigator = featureNavigator,
                    isEnabled = isEnabled,
                    buttonWidth = buttonWidth,
                    barSize = dimensionResource(R.dimen.pb_logo_height),
                    iconSize = dimensionResource(R.dimen.pb_standard_height),
                    isLoggedIn = isLoggedIn
                )
            }
        } else {
            // When logged in, the reward button needs both isHighlighted and showGalvoLix. It
            // comes first, to the left of the deposit and balance buttons.
            if (isHighlighted && showGalvoLix) {
                // The arguments match the logged-out call, except that isLoggedIn is true here. If
                // isHighlighted is false, this button is left out even when showGalvoLix is true,
                // and the row shrinks to two buttons.
                BallyRewardButtonComponent(
                    isCompact = isCompact,
                    rewardBalance = rewardBalance,
                    navController = null,
                    featureNavigator = featureNavigator,
                    isEnabled = isEnabled,
                    buttonWidth = buttonWidth,
                    barSize = dimensionResource(R.dimen.pb_logo_height),
                    iconSize = dimensionResource(R.dimen.pb_standard_height),
                    isLoggedIn = isLoggedIn
                )
            }
            // The arguments are positional: modifier, label, click. The label is changed with
            // Kotlin's uppercase(), which ignores the device locale. For example, with isUppercase
            // set, "Deposit" becomes "DEPOSIT".
            HeaderDepositButton(
                Modifier.width(buttonWidth),
                stringResource(R.string.ss_acc_bottombar_deposit).let { if (isUppercase) it.uppercase() else it },
                { navListener?.onAction(NavHeaderView.ActionType.DEPOSIT) }
            )
            // The username can be null, and it is passed straight through as the subtitle under
            // the balance.
            NewHeaderBalanceButton(
                modifier = Modifier.width(buttonWidth),
                balance = balance,
                subtitle = username,
                iconResource = painterResource(R.drawable.bep_ic_balance),
                contentDescription = stringResource(R.string.a11y_acc_bottombar_amount),
                onClick = { navListener?.onAction(NavHeaderView.ActionType.BALANCE) }
            )
        }
    }
}
