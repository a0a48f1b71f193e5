package app.geo

import geolocation2.LatLng
import polygon.StatesPolygonConfiguration

/**
 * The jurisdictions' boundaries the geofence checks a position against, one polygon a group. The
 * configuration is read on each use, so one fetched after this provider was built counts.
 */
class PaymentGroupsProvider(private val configuration: () -> StatesPolygonConfiguration) {
    constructor(configuration: StatesPolygonConfiguration) : this({ configuration })

    val paymentGroups: List<List<LatLng>>
        get() = configuration().polygons.orEmpty()
}
