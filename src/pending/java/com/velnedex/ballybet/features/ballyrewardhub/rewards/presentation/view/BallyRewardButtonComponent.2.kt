package com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.viewmodel.BallyRewardButtonViewModel
import com.velnedex.compose.theme.Paddings
import dimens.Dimens
import effect.JackpotFlow
import navigation.FeatureNavigator

/**
 * A Composable function that acts as the Controller, managing the reward button's state and actions.
 *
 * @param enabled when the user is opted in, selects the opt-in button over the opt-out button
 * @param rewardBalance is the balance display right now
 * @param model is the model defined for button screen, taken from the current ViewModelStoreOwner by default
 * @param featureNavigator is helps in ballyTools implementation
 * @param isOptedIn this flag is passed on to the handling of the reward effects
 * @param horizontalPadding horizontalPadding applied on the button
 * @param verticalPadding verticalPadding applied on the button
 * @param horizontalOuterPadding horizontalPadding applied outside the button
 * @param isActive tells if any container is game is available in the hub or not
 */
@Composable
fun BallyRewardButtonComponent(
    enabled: Boolean,
    rewardBalance: String,
    model: BallyRewardButtonViewModel = viewModel(),
    featureNavigator: FeatureNavigator,
    isOptedIn: Boolean,
    horizontalPadding: Float,
    verticalPadding: Float,
    horizontalOuterPadding: Float,
    isActive: Boolean
) {
    val optedIn: Boolean by model.viewModelSelf.optInState.collectAsState()
    val inputs = model.viewModelRef
    // When not opted in, the balance button is shown whatever enabled is.
    if (!optedIn) {
        BallyGalvoLixOptIn(rewardBalance,
            inputs,
            horizontalPadding.dp,
            verticalPadding.dp,
            horizontalOuterPadding.dp,
            isActive)
    } else {
        // Once opted in, enabled picks the balance button. Otherwise the square icon button is
        // shown, sized by horizontalPadding.
        if (enabled) BallyGalvoLixOptIn(rewardBalance,
            inputs,
            horizontalPadding.dp,
            verticalPadding.dp,
            horizontalOuterPadding.dp,
            isActive) else BallyGalvoLixOptOut(inputs, horizontalPadding.dp)
    }
    // Sits outside the if/else so effects are collected whichever button is shown.
    ObserveBallyRewardEffect(model.effects, featureNavigator, isOptedIn)
}

/**
 * Reward button showing the balance, laid out by [getOptInConstraintSet].
 */
@Composable
fun BallyGalvoLixOptIn(
    rewardBalance: String,
    inputs: BallyRewardButtonViewModel,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    height: Dp,
    isActive: Boolean
) {
    ConstraintLayout(
        constraintSet = getOptInConstraintSet(),
        modifier = Modifier
            .wrapContentWidth()
            .height(height)
    ) {
        // Clip comes before background and clickable, so the fill and touch ripple follow the
        // rounded shape. Padding comes last, so the touch area includes it.
        Box(
            modifier = Modifier
                .layoutId("optInButton")
                .clip(RoundedCornerShape(Paddings.medium))
                .background(MaterialTheme.colors.primary)
                .clickable(enabled = isActive) { inputs.onRewardButtonClicked() }
                .padding(horizontal = horizontalPadding, vertical = verticalPadding),
            contentAlignment = Alignment.Center
        ) {
            Text(text = rewardBalance)
        }
        // Declared after the Box so it draws on top of the button.
        Image(
            painter = painterResource(2131231108),
            contentDescription = null,
            modifier = Modifier.layoutId("optInIcon")
        )
    }
}

/**
 * Square reward button showing only the icon.
 */
@Composable
fun BallyGalvoLixOptOut(
    inputs: BallyRewardButtonViewModel,
    size: Dp
) {
    // Equal width and height make the button square.
    Box(
        modifier = Modifier
            .width(size)
            .height(size)
            .clip(RoundedCornerShape(Paddings.medium))
            .background(MaterialTheme.colors.primary)
            .clickable { inputs.onRewardButtonClicked() },
        contentAlignment = Alignment.Center
    ) {
        // fillMaxSize then padding insets the icon by Dimens.iconPadding on every side.
        Image(
            painter = painterResource(2131231108),
            contentDescription = stringResource(2131951672),
            modifier = Modifier
                .fillMaxSize()
                .padding(Dimens.iconPadding)
        )
    }
}

/**
 * The ids must match the layoutId strings in BallyGalvoLixOptIn, or that child is left
 * unconstrained.
 */
private fun getOptInConstraintSet() = ConstraintSet {
    val button = createRefFor("optInButton")
    val icon = createRefFor("optInIcon")
    // With both top and bottom linked, the button is centred vertically in the layout's fixed
    // height.
    constrain(button) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
    // Pins the icon to the button's top-start corner so it overlaps the button rather than sitting
    // beside it.
    constrain(icon) {
        start.linkTo(button.start)
        top.linkTo(button.top)
    }
}

/**
 * Transient UX logic will be handled here
 */
@Composable
fun ObserveBallyRewardEffect(
    rewardEffect: JackpotFlow,
    featureNavigator: FeatureNavigator,
    isOptedIn: Boolean,
) {
    val context = LocalContext.current
    // Keyed only on rewardEffect, so collection restarts only when the flow instance changes. The
    // featureNavigator, isOptedIn and context it uses are the ones from the composition that
    // launched it.
    LaunchedEffect(rewardEffect) {
        rewardEffect.collect {
            featureNavigator.handle(it, isOptedIn, context)
        }
    }
}
