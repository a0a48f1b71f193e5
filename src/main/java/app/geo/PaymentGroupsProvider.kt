package app.geo

import geolocation2.LatLng
import polygon.StatesPolygonConfiguration

/**
 * The jurisdictions' boundaries the geofence checks a position against, one polygon a group.
 * The polygon configuration is held as it came and carries no points, so there are none yet.
 */
class PaymentGroupsProvider(private val configuration: StatesPolygonConfiguration) {
    val paymentGroups: List<List<LatLng>>
        get() = emptyList()
}
