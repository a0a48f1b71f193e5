/*
 * Builds the lobby header and picks its layout from the LittleManState variant: a greeting with
 * balance and rewards buttons when logged in, or a label with login and join buttons when logged
 * out. The logged-out buttons report taps through AnalyticsTracker.trackSoldaVanEvent, passing the
 * local Context and an event type. The logged-in buttons receive the tracker and rewards flags.
 * Any other state variant leaves an empty column that still draws its background and padding.
 * Shared padding and height constants keep the two layouts aligned.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.ui.features.main.view.soldavan.models.SoldaVanEventType
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.buttons.defaults.SecondaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import app.analytics2.AnalyticsTracker
import state.LittleManState
import theme.headerBackground
import theme.headerBodyStyle
import theme.headerLabelStyle
import theme.headerTitleStyle
import java.util.Locale

/**
 * Used as the column's side padding and around each button and text, so changing it moves all
 * header content together.
 */
private val ButtonPadding = Paddings.MediumPadding
/**
 * Fixes the logged-in button row height. The row's top padding is applied inside this height, so
 * the buttons get 70dp minus that padding.
 */
private val HeaderHeight = 70.dp

@Composable
fun SoldaVanHeader(soldaVanState: LittleManState, eventHandler: AnalyticsTracker,
                    rewardsEnabled: Boolean, rewardsHighlighted: Boolean) {
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth(1.0F)
            .background(headerBackground())
            .padding(
                start = ButtonPadding,
                end = ButtonPadding,
                bottom = Paddings.XXLargePadding
            )) {

        // The else branch draws nothing, so unknown states show only the padded background.
        when (soldaVanState) {
            is LittleManState.LoggedIn -> {
                LoggedInHeaderText(soldaVanState)
                // balanceValue is passed as a string. rewardsVisible comes from the state, while
                // rewardsEnabled and rewardsHighlighted come from the caller.
                LoggedInHeaderButtons(soldaVanState.balanceAmount, soldaVanState.currency,
                    soldaVanState.isBalanceVisible, soldaVanState.balanceValue.toString(), eventHandler,
                    soldaVanState.rewardsVisible, rewardsEnabled, rewardsHighlighted)

            }
            is LittleManState.LoggedOut -> {
                LoggedOutHeaderText(soldaVanState)
                LoggedOutHeaderButtons(eventHandler)
            }
            else -> {}
        }
    }
}

@Composable
fun LoggedOutHeaderButtons(eventHandler: AnalyticsTracker) {
    // Context is read during composition because the onClick lambdas run outside composition,
    // where LocalContext.current cannot be read.
    val context = LocalContext.current
    Row(Modifier) {
        // Both buttons have weight 1, so they split the row width equally.
        PrimaryButton(
            modifier = Modifier
                .padding(ButtonPadding)
                .weight(1.0F),
            text = stringResource(id = R.string.lobby_header_login),
            onClick = { eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.LOGIN) }
        )
        SecondaryButton(modifier = Modifier
            .padding(ButtonPadding)
            .weight(1.0F),
            text = stringResource(id = R.string.lobby_header_join_now),
            onClick = { eventHandler.trackSoldaVanEvent(context, SoldaVanEventType.JOIN_NOW) }
        )
    }
}

@Composable
fun LoggedInHeaderButtons(balanceAmount: String?, currency: String?, isBalanceVisible: Boolean, balanceValue: String, eventHandler: AnalyticsTracker, isRewardsVisible: Boolean,
                          rewardsEnabled: Boolean, rewardsHighlighted: Boolean) {
    val rowModifier = Modifier
        .height(HeaderHeight)
        .padding(
            top = ButtonPadding,
            bottom = 0.dp
        )
    Row(rowModifier) {
        val modifier = Modifier
            .weight(1.0F)
        // The balance button is told that rewards are active only when they are both enabled and
        // visible.
        BalanceButton(balanceAmount, currency, isBalanceVisible, eventHandler, rewardsEnabled && isRewardsVisible, modifier)
        // When rewards are hidden, the balance button's weight of 1 fills the whole row.
        if (isRewardsVisible) {
            // The rewards button takes a smaller share of the row while rewards are disabled
            val innerModifier = Modifier
                .weight(if (!rewardsEnabled) 0.3F else 1.0F)
            RewardsButton(rewardsEnabled, balanceValue, eventHandler, innerModifier, rewardsHighlighted)
        }
    }
}

@Composable
fun LoggedInHeaderText(state: LittleManState.LoggedIn) {
    val modifier = Modifier
        .padding(
            start = ButtonPadding,
            top = ButtonPadding,
            bottom = Paddings.SmallPadding
        )
    val greeting = stringResource(id = R.string.lobby_header_someone_label)
    Text(text = greeting, modifier = modifier, color = ballyColors().textPrimary, textAlign = TextAlign.Start, style = ballyTypography().headerLabelStyle())
    // Uppercasing with Locale.ROOT gives the same result on every device locale, which avoids
    // locale-specific case rules such as the Turkish dotted i.
    Text(text = state.username.uppercase(Locale.ROOT),
        Modifier
            .padding(
                start = ButtonPadding,
                top = Paddings.SmallPadding,
                end = ButtonPadding
            ),
        color = ballyColors().textPrimary,
        textAlign = TextAlign.Start,
        style = ballyTypography().headerTitleStyle())
    // The third line appears only when hasGreeting is set, and greetingArg1 and greetingArg2 fill
    // the greeting_template placeholders.
    if (state.hasGreeting) {
        Text(text = stringResource(id = R.string.greeting_template, state.greetingArg1, state.greetingArg2),
            Modifier
                .padding(
                    start = ButtonPadding,
                    top = Paddings.SmallPadding,
                    end = ButtonPadding
                ),
            color = ballyColors().textPrimary,
            textAlign = TextAlign.Start,
            style = ballyTypography().headerBodyStyle())
    }
}

@Composable
fun LoggedOutHeaderText(state: LittleManState.LoggedOut) {
    // A null label becomes an empty string, so the Text still takes up its padded space.
    val message: String = state.header.label?.uppercase(Locale.ROOT) ?: ""
    Text(
        text = message,
        modifier = Modifier.padding(
            start = ButtonPadding,
            top = ButtonPadding,
            bottom = ButtonPadding,
        ),
        color = ballyColors().textPrimary,
        textAlign = TextAlign.Start,
        style = ballyTypography().headerTitleStyle()
    )
}
