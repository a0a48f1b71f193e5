/*
 * Identifies the kind of location check, geofencing or GeoComply, that a state refers to.
 */
package com.velnedex.core.location.model

enum class LocationChecker {
    GEO_FENCING,
    GEO_COMPLY
}
