/*
 * Gives the Braze push notification feature its own FeatureKey value, the enum's only entry.
 */
package com.velnedex.ballybet.braze.push.notification.featureconfig

import core.features.FeatureKey

enum class BrazePushFeatures : FeatureKey {
    BRAZE_PUSH_NOTIFICATION,
}
