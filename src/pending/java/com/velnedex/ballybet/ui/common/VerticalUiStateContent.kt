package com.velnedex.ballybet.ui.common

import androidx.compose.runtime.Composable
import app.features.ballyrewards.BallyRewardFeatureFlags
import com.velnedex.ballybet.features.ballyrewardhub.config.BallyRewardFeatures
import com.velnedex.ballybet.ui.features.main.view.soldavan.components.BallySoldaVanMenu
import core.features.isFeatureEnabled

/**
 * Composable little-man menu content.
 *
 * @param activity activity providing the SDK and the little-man event handler.
 * @param loginState state providing the little-man menu state.
 * @param isForBallyBet Flag for BallyBet Activity, for allowing bally rewards menu on drawer
 */
@Composable
fun VerticalUiStateContent(
  activity: BaseVerticalActivity,
  loginState: LoginState,
  componentName: String,
  packageName: String,
  isForBallyBet: Boolean
) {
  // Evaluated on every recomposition, straight from the SDK config.
  val isBallyRewardsHubEnabled = isFeatureEnabled(
    (BallyRewardFeatureFlags.getBallyRewardsConfig(activity.sdk)),
    BallyRewardFeatures.REWARDS_BUCK
  )

  // The hub flag forces the rewards menu on; otherwise it shows only for the BallyBet activity,
  // e.g. flag off and isForBallyBet false hides it.
  val showBallyRewardsMenu = if (isBallyRewardsHubEnabled) true else isForBallyBet

  BallySoldaVanMenu(
    loginState = loginState.soldaVanState,
    onItemClick = activity.soldaVanEventHandler,
    componentName = componentName,
    packageName = packageName,
    shouldShowBallyRewardsMenu = showBallyRewardsMenu,
    isBallyRewardsHubEnabled = isBallyRewardsHubEnabled
  )
}
