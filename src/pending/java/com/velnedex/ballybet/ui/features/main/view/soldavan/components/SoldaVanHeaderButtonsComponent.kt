/*
 * Builds the boxed info buttons at the top of the SoldaVan screen: one for the balance with its
 * bonus, and one for reward points that switches to a join prompt when the user has not opted in.
 * Balance and bonus arrive as ready-made strings, while points are reformatted here. Every click
 * is forwarded to the AnalyticsTracker with a SoldaVanEventType, and the balance click also sends
 * a Firebase event.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.components

import app.analytics2.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.ui.features.main.view.soldavan.models.SoldaVanEventType
import com.velnedex.compose.components.buttons.boxed.coinBoxedInfoButton
import com.velnedex.compose.components.buttons.boxed.primaryBoxedInfoButton
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import buttonmodels.BoxedInfoButtonData

@Composable
fun SoldaVanBalanceButtonComponent(balance: String, bonus: String, isHighlighted: Boolean, eventHandler: AnalyticsTracker, isEnabled: Boolean, modifier: Modifier) {
    val context = LocalContext.current
    // The bonus string is inserted into a localised pattern and shown as the subtitle under the
    // balance.
    val bonusTxt = stringResource(R.string.soldavan_infobox_bonus_pattern, bonus)

    primaryBoxedInfoButton(
        modifier = modifier,
        data = BoxedInfoButtonData(
            title = R.string.soldavan_infobox_default_title_balance,
            description = balance,
            subTitle = bonusTxt,
            isHighlighted = isHighlighted,
            onClick = {
                eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.BALANCE, true, null)
                eventHandler.trackFirebaseEvent(EventName.CLICK_DEPOSIT_AND_BALANCE, Label.DEPOSIT_AND_BALANCE)
            },
        ),
        icon = painterResource(R.drawable.icon_balance),
        isEnabled = isEnabled,
    )
}

@Composable
fun SoldaVanRewardsButtonComponent(isOptedIn: Boolean, points: String, eventHandler: AnalyticsTracker, modifier: Modifier, isOnlyRewards: Boolean) {
    val context = LocalContext.current

    if (isOptedIn) {
        val pointText = NumberFormat.getInstance(Locale.getDefault()).format(points.toDouble().roundToInt())
        primaryBoxedInfoButton(
            modifier = modifier,
            data = BoxedInfoButtonData(
                title = R.string.soldavan_infobox_default_title_points,
                description = pointText,
                onClick = {
                    if (isOnlyRewards) {
                        // A true isOnlyRewards sends BALLY_BUCKS and a false one sends
                        // REWARD_OPTIN, both with the same extra arguments.
                        eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.BALLY_BUCKS, true, null)
                    } else {
                        eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.REWARD_OPTIN, true, null)
                    }
                },
            ),
            icon = painterResource(R.drawable.icon_coins),
            isEnabled = isOptedIn,
            badge = painterResource(R.drawable.icon_badge_success),
        )
    } else {
        // Users who have not opted in get a coin-styled join button with no description or points,
        // and tapping it reports REWARD_OPTOUT.
        coinBoxedInfoButton(
            modifier = modifier,
            data = BoxedInfoButtonData(
                title = R.string.soldavan_infobox_title_join_button,
                onClick = {
                    eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.REWARD_OPTOUT, true, null)
                },
            ),
            lockIcon = painterResource(R.drawable.icon_badge_success),
        )
    }
}
