/*
 * Defines fixed longitude and latitude rectangles for a few named regions, and tests whether a
 * coordinate lies inside one of them.
 */
package com.velnedex.core.location.model

enum class BoundingBoxType(
    private val minLongitude: Double,
    private val minLatitude: Double,
    private val maxLongitude: Double,
    private val maxLatitude: Double
) {
    GIBRALTAR(-5.4472, 36.009455, -5.239735, 36.181069),
    GUERNSEY(-2.748915, 49.302834, -2.056051, 49.838323),
    JERSEY(-2.3631291, 48.795416, -1.700955, 49.392571),
    CANARY_ISLANDS(-18.5600986551, 27.5437264379, -13.313252349, 29.5137970491);

    /**
     * Takes latitude first, the reverse of the constructor, which lists longitude before latitude.
     */
    fun contains(latitude: Double, longitude: Double): Boolean {
        // Every edge is inclusive, so a point exactly on a border counts as inside; for example,
        // latitude 36.009455 with longitude -5.3 is inside GIBRALTAR.
        return (minLatitude <= latitude && maxLatitude >= latitude) && (minLongitude <= longitude && maxLongitude >= longitude)
    }
}
