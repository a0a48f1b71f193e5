/*
 * Models the reply to a geolocation check: a raw status string, an optional time to live and a
 * private list of failure reasons. Only the first failure reason is exposed, turned into a
 * GeoLocationFailure that carries a string resource for display.
 */
package com.velnedex.core.legacy.network.model

import com.velnedex.core.R

class GeoComplyGeoLocateResponse(
    val status: String?,
    val timeToLive: Long?,
    private val failureReasons: List<FailureReason>?
) {

    /**
     * These are wire strings for the status. ILLEGAL_LOCATION_RESPONSE's value is
     * ILLEGAL_LOCATION, so match on value, not on the enum name.
     */
    enum class GeoLocationResponseStatus(val value: String) {
        VALID("VALID"),
        ILLEGAL_LOCATION_RESPONSE("ILLEGAL_LOCATION")
    }

    /**
     * Each failure pairs its wire key with the string resource shown for it, and failureReason
     * matches keys on value.
     */
    enum class GeoLocationFailure(val value: String, val rscId: Int) {
        OUTSIDE_BOUNDARY("outside.boundary", R.string.outside_boundary),
        IN_EXCLUDED_BOUNDARY("in.excluded.boundary", R.string.in_excluded_boundary),
        NEAR_BOUNDARY("near.boundary", R.string.near_boundary),
        NOT_ENOUGH_SOURCES("not.enough.sources", R.string.not_enough_sources),
        SOURCE_ACCURACY("source.accuracy", R.string.source_acccuracy),
        PROXY("proxy", R.string.proxy),
        BLOCKED_SOFTWARE("blocked.software", R.string.blocked_software),
        BANNED_DEVICE("banned.device", R.string.outside_boundary),
        /**
         * This is the fallback for any key that failureReason does not recognise.
         */
        INSUFFICIENT_DATA("", R.string.error_insufficient_data)
    }

    /**
     * Only the first failure reason is read. The result is null when the list is null or empty, or
     * when that reason's key is null. A key equal to a listed value picks that entry, and any
     * other key gives INSUFFICIENT_DATA. For example, keys [proxy, near.boundary] give PROXY, and
     * an unknown key gives INSUFFICIENT_DATA.
     */
    val failureReason: GeoLocationFailure?
        get() = failureReasons?.firstOrNull()?.key?.let { key ->
            when (key) {
                GeoLocationFailure.NEAR_BOUNDARY.value -> GeoLocationFailure.NEAR_BOUNDARY
                GeoLocationFailure.NOT_ENOUGH_SOURCES.value -> GeoLocationFailure.NOT_ENOUGH_SOURCES
                GeoLocationFailure.SOURCE_ACCURACY.value -> GeoLocationFailure.SOURCE_ACCURACY
                GeoLocationFailure.PROXY.value -> GeoLocationFailure.PROXY
                GeoLocationFailure.BLOCKED_SOFTWARE.value -> GeoLocationFailure.BLOCKED_SOFTWARE
                GeoLocationFailure.OUTSIDE_BOUNDARY.value -> GeoLocationFailure.OUTSIDE_BOUNDARY
                GeoLocationFailure.BANNED_DEVICE.value -> GeoLocationFailure.BANNED_DEVICE
                GeoLocationFailure.IN_EXCLUDED_BOUNDARY.value -> GeoLocationFailure.IN_EXCLUDED_BOUNDARY
                else -> GeoLocationFailure.INSUFFICIENT_DATA
            }
        }

}
