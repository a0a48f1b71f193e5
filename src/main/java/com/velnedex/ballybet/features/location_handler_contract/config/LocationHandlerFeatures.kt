/*
 * Feature flag keys for location handling, holding a single key.
 */
package com.velnedex.ballybet.features.location_handler_contract.config

import core.features.FeatureKey

enum class LocationHandlerFeatures : FeatureKey {
    GEO_COMPLY,
}
