/*
 * Gives the Google Pay feature its own FeatureKey value, the enum's only entry.
 */
package com.ballys.googlepay.config

import core.features.FeatureKey

enum class GooglePayFeatures : FeatureKey {
    GOOGLE_PAY,
}
