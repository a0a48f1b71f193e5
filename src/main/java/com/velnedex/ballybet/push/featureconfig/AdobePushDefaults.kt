package com.velnedex.ballybet.push.featureconfig

import core.features.FeatureConfig

/**
 * Default feature settings for the adobe feature group: the campaign handler is the one
 * PushNotificationManager always initialises, so its push is on unless the remote config turns it
 * off.
 */
object AdobePushDefaults {
    val featureDefaults = mapOf(AdobePushFeatures.ADOBE_PUSH_NOTIFICATION to true)

    val config = FeatureConfig("adobe", featureDefaults, false)
}
