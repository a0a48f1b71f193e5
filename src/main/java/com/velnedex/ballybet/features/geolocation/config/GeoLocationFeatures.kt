/*
 * Feature flag keys for geolocation: geofencing, the new onboarding flow and the state selector.
 */
package com.velnedex.ballybet.features.geolocation.config

import core.features.FeatureKey

enum class GeoLocationFeatures : FeatureKey {
    GEO_FENCING,
    ONBOARDING_NEW_FLOW,
    STATE_SELECTOR,
}
