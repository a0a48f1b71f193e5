/*
 * Tests whether this point lies inside a polygon given as its vertex array: a bounding-box check
 * rejects far points cheaply, then an even-odd crossing count decides.
 */
package geolocation2

import kotlin.math.max
import kotlin.math.min

class LatLng(val latitude: Double, val longitude: Double) {
    fun isInside(coordinates: Array<LatLng>): Boolean {
        // first() throws on an empty array, so callers must pass at least one vertex.
        var minX = coordinates.first().latitude
        var maxX = coordinates.first().latitude
        var minY = coordinates.first().longitude
        var maxY = coordinates.first().longitude

        for (i in 1 until coordinates.size) {
            val p = coordinates[i]
            minX = min(p.latitude, minX)
            maxX = max(p.latitude, maxX)
            minY = min(p.longitude, minY)
            maxY = max(p.longitude, maxY)
        }

        if (latitude < minX || latitude > maxX || longitude < minY || longitude > maxY) {
            return false
        }

        // Even-odd rule: toggle for each polygon edge crossed by a ray from this point.
        var inside = false
        run {
            var i = 0
            var j = coordinates.size - 1
            while (i < coordinates.size) {
                // An edge counts only if it straddles this point's longitude and its latitude
                // there lies above the point's. Straddling makes the two longitudes differ, so the
                // division never divides by zero.
                if (coordinates[i].longitude > longitude != coordinates[j].longitude > longitude &&
                    latitude < (coordinates[j].latitude - coordinates[i].latitude) * (longitude - coordinates[i].longitude) / (coordinates[j].longitude - coordinates[i].longitude) + coordinates[i].latitude
                ) {
                    inside = !inside
                }
                // j trails i, so the first pass tests the closing edge from the last vertex to the
                // first.
                j = i++
            }
        }

        return inside
    }

}
