/*
 * Feature keys for the rewards hub, usable wherever a FeatureKey is expected.
 */
package com.velnedex.ballybet.features.ballyrewardhub.config

import core.features.FeatureKey

enum class BallyRewardFeatures : FeatureKey {
    BALLY_REWARDS,
    REWARDS_BUCK,
    REWARDS_SHOULD_CHECK_OPT_IN,
}
