/*
 * The keys of the adobe feature group; AdobePushDefaults turns its one key on.
 */
package com.velnedex.ballybet.push.featureconfig

import core.features.FeatureKey

enum class AdobePushFeatures : FeatureKey {
    ADOBE_PUSH_NOTIFICATION,
}
