package com.velnedex.core.location.model

/**
 * Areas drawn as polygons of (latitude, longitude) corners, each area one or more rings.
 * SPAIN is peninsular Spain (its coast and its borders with France, Andorra and Portugal, coarse
 * to a few kilometres) and the Balearic Islands; the Canary Islands are a BoundingBoxType.
 */
enum class PolygonType(private val rings: List<List<Pair<Double, Double>>>) {
    SPAIN(
        listOf(
            listOf(
                43.79 to -7.69, 43.56 to -5.85, 43.47 to -3.80, 43.38 to -1.79, 43.03 to -1.44,
                42.78 to 0.10, 42.69 to 0.70, 42.43 to 1.44, 42.59 to 1.72, 42.43 to 3.18,
                41.86 to 3.20, 41.28 to 1.99, 40.72 to 0.87, 39.47 to -0.31, 38.73 to 0.23,
                37.60 to -0.70, 36.72 to -2.19, 36.70 to -4.40, 36.00 to -5.61, 36.53 to -6.30,
                37.17 to -7.41, 38.20 to -7.10, 39.03 to -6.97, 39.66 to -7.53, 40.10 to -6.86,
                41.03 to -6.92, 41.57 to -6.19, 41.95 to -6.59, 41.88 to -8.16, 41.87 to -8.87,
                42.88 to -9.30, 43.37 to -8.39
            ),
            listOf(38.60 to 1.15, 40.15 to 1.90, 40.15 to 4.40, 39.70 to 4.40, 38.60 to 1.75)
        )
    );

    /**
     * True when the point lies inside one of the area's rings (even-odd ray cast).
     */
    fun contains(latitude: Double, longitude: Double): Boolean = rings.any { ring ->
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val (latI, lngI) = ring[i]
            val (latJ, lngJ) = ring[j]
            if ((lngI > longitude) != (lngJ > longitude) &&
                latitude < (latJ - latI) * (longitude - lngI) / (lngJ - lngI) + latI
            ) inside = !inside
            j = i
        }
        inside
    }
}
