/*
 * Network feature flag keys, with one key for advanced bot protection.
 */
package com.velnedex.ballybet.features.network.configuration

import core.features.FeatureKey

enum class NetworkFeatures : FeatureKey {
    ADVANCED_BOT_PROTECTION,
}
