/*
 * Renders a header reward button whose look follows the view model's opt-in flow, and turns its
 * taps into navigation. BallyRewardButtonComponent collects optInState, then picks between a
 * coin-and-balance layout and a bare tappable box. Each tap calls an emit method on the view
 * model. ObserveBallyRewardEffect collects the resulting effects from a SharedFlow and maps each
 * one to a FeatureNavigator destination, using the latest opt-in value.
 */
package com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.viewmodel.BallyRewardButtonViewModel
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings
import navigation.FeatureNavigator
import kotlinx.coroutines.flow.SharedFlow
import rewarddimens.BallyRewardButtonDimens
import rewardeffects.BallyRewardEffect as BallyGalvoLixEffect

/**
 * The header's reward button: the balance button while not opted in, or when opted in and enabled;
 * otherwise the icon-only button. Its taps come back as effects that navigate.
 */
@Composable
internal fun BallyRewardButtonComponent(
    isCompact: Boolean,
    rewardBalance: String,
    navController: NavController?,
    featureNavigator: FeatureNavigator,
    isEnabled: Boolean,
    buttonWidth: Dp,
    barSize: Dp,
    iconSize: Dp,
    isLoggedIn: Boolean,
    model: BallyRewardButtonViewModel = viewModel(),
) {
    // collectAsState recomposes this function whenever optInState changes, so a change in opt-in
    // swaps the variant and also updates the value handed to the observer below.
    val optedIn by model.optInState.collectAsState()
    // When not opted in, the balance layout shows whatever isEnabled is; when opted in, it shows
    // only if isEnabled. For example, optedIn=true and isEnabled=false falls to
    // BallyGalvoLixOptOut.
    if (!optedIn || isEnabled) {
        // barSize becomes the balance box height, and optedIn picks the styling inside it.
        BallyGalvoLixOptIn(rewardBalance, model, Paddings.MediumPadding, barSize, iconSize, optedIn)
    } else {
        BallyGalvoLixOptOut(model, iconSize)
    }
    // This sits outside the if, so effects are collected whichever variant is on screen.
    ObserveBallyRewardEffect(model.effects, featureNavigator, optedIn)
}

/**
 * Draws the coin image over a rounded, clickable balance box, placing both by layoutId through
 * getOptInConstraintSet. isOptedIn switches the width bounds, background, font size, weight and
 * text colour. Taps in both states go to emitPrimaryEffect.
 */
@Composable
internal fun BallyGalvoLixOptIn(
    text: String,
    viewModel: BallyRewardButtonViewModel,
    horizontalPadding: Dp,
    buttonHeight: Dp,
    iconSize: Dp,
    isOptedIn: Boolean
) {
    ConstraintLayout(
        constraintSet = getOptInConstraintSet()
    ) {
        // zIndex(1f) draws the coin above the box, which is declared later and would otherwise
        // paint over the overlapping area.
        Image(
            painter = painterResource(R.drawable.btn_ballybet_coin),
            contentDescription = stringResource(R.string.btn_ballybet_coin_content_description),
            modifier = Modifier
                .zIndex(1f)
                .height(iconSize)
                .width(iconSize)
                .layoutId("ballyCoinLayout")
        )

        val innerPadding = Paddings.MediumPadding
        // Both branches keep the layoutId "rewardBalanceLayout" and the same click handler. If the
        // id is changed here but not in getOptInConstraintSet, the box is left without
        // constraints.
        val buttonModifier = if (isOptedIn)
            Modifier
                .widthIn(BallyRewardButtonDimens.OptInMinWidth, BallyRewardButtonDimens.OptInMaxWidth)
                .height(buttonHeight)
                .clip(RoundedCornerShape(innerPadding))
                .background(BallyTheme.colors.nightRider)
                .layoutId("rewardBalanceLayout")
                .clickable(onClick = viewModel::emitPrimaryEffect)
        else
            Modifier
                .widthIn(BallyRewardButtonDimens.OptOutMinWidth, BallyRewardButtonDimens.OptOutMaxWidth)
                .height(buttonHeight)
                .clip(RoundedCornerShape(innerPadding))
                .background(BallyTheme.colors.eventHorizon)
                .layoutId("rewardBalanceLayout")
                .clickable(onClick = viewModel::emitPrimaryEffect)

        Box(
            modifier = buttonModifier,
            contentAlignment = Alignment.Center,
        ) {
            // The text is uppercased in both states, so "100 pts" shows as "100 PTS". Only the
            // padding, colour, size and weight differ.
            if (isOptedIn)
                Text(
                    text = text.uppercase(),
                    modifier = Modifier.padding(BallyRewardButtonDimens.OptInTextPadding),
                    color = BallyTheme.colors.seaShell,
                    fontSize = BallyRewardButtonDimens.OptInFontSize,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            else
                Text(
                    text = text.uppercase(),
                    modifier = Modifier.padding(BallyRewardButtonDimens.OptOutTextPadding),
                    color = BallyTheme.colors.onEventHorizon,
                    fontSize = BallyRewardButtonDimens.OptOutFontSize,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
        }
    }
}

/**
 * Builds a new ConstraintSet on each call. Its reference names must match the layoutId strings in
 * BallyGalvoLixOptIn.
 */
private fun getOptInConstraintSet(): ConstraintSet {
    return ConstraintSet {
        val ballyCoinLayout = createRefFor("ballyCoinLayout")
        val rewardBalanceLayout = createRefFor("rewardBalanceLayout")

        // The coin is pinned to the parent's top and centred horizontally. With no bottom link, it
        // stays at the top edge.
        constrain(ballyCoinLayout) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // Linking both top and bottom centres the box vertically. When the coin is taller than the
        // box, the coin sticks out above it.
        constrain(rewardBalanceLayout) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}

/**
 * Taps here emit the secondary effect rather than the primary one, so the observer receives a
 * different effect type.
 */
@Composable
internal fun BallyGalvoLixOptOut(
    viewModel: BallyRewardButtonViewModel,
    iconSize: Dp
) {
    Box(
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "",
            modifier = Modifier.clickable(onClick = viewModel::emitSecondaryEffect)
        )
    }
}

/**
 * Collects effects for as long as this call stays in the composition, and restarts only when a
 * different flow instance is passed.
 */
@Composable
fun ObserveBallyRewardEffect(
    flow: SharedFlow<BallyGalvoLixEffect>,
    navigator: FeatureNavigator,
    isOptedIn: Boolean
) {
    val context = LocalContext.current
    // rememberUpdatedState lets the long-running collector read the newest isOptedIn without
    // restarting LaunchedEffect. Without it, the lambda would keep the value captured at launch.
    val currentIsOptedIn by rememberUpdatedState(isOptedIn)
    // Observing side effects
    LaunchedEffect(flow) {
        // The collector suspends until the effect is cancelled. Effects emitted before it starts
        // arrive only if the SharedFlow's replay holds them. Effect types not matched below are
        // ignored.
        flow.collect { effect ->
            when (effect) {
                is BallyGalvoLixEffect.NavigateRequested -> {
                    // When opted in, this opens OpenGalvoLix; otherwise it opens
                    // OpenRewardBalance.
                    if (currentIsOptedIn)
                        navigator.navigateToFeature(
                            context,
                            type = NavigationDestination.OpenGalvoLix,
                        )
                    else
                        navigator.navigateToFeature(
                            context,
                            type = NavigationDestination.OpenRewardBalance,
                        )
                }

                is BallyGalvoLixEffect.ShowMessageRequested -> {
                    // The when has only an else branch, so every ShowMessageRequested maps to
                    // ShowRewardMessage.
                    val navDestination = when (effect) {
                        else -> NavigationDestination.ShowRewardMessage
                    }

                    navigator.navigateToFeature(
                        context,
                        type = navDestination,
                    )
                }

                else -> {
                }
            }
        }
    }
}
