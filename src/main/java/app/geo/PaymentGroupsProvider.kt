package app.geo

import geolocation2.LatLng
import polygon.StatesPolygonConfiguration

/**
 * The jurisdictions' boundaries the geofence checks a position against, one polygon a group.
 */
class PaymentGroupsProvider(private val configuration: StatesPolygonConfiguration) {
    val paymentGroups: List<List<LatLng>>
        get() = configuration.polygons.orEmpty()
}
