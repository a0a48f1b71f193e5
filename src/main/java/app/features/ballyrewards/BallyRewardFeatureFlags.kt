/*
 * Declares the default flag values and FeatureConfig for the "ballyrewards" module, plus a
 * registry lookup under that name.
 */
package app.features.ballyrewards

import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.ballyrewardhub.config.BallyRewardFeatures
import core.features.FeatureConfig

/**
 * All three reward flags default to off.
 */
val flags = mapOf(
    BallyRewardFeatures.BALLY_REWARDS to false,
    BallyRewardFeatures.REWARDS_SHOULD_CHECK_OPT_IN to false,
    BallyRewardFeatures.REWARDS_BUCK to false,
)

val config = FeatureConfig("ballyrewards", flags, false)

/**
 * Looks up by the same string that config uses as its name.
 */
fun ModuleConfigRegistry.getBallyRewardsConfig(): FeatureConfig = getModuleByName("ballyrewards")
