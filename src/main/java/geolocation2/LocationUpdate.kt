package geolocation2

/**
 * The outcome of one device location request: a fix, a failure, or nothing (the request was
 * cancelled). [latLng] is set only for a fix.
 */
sealed class LocationUpdate {
    open val latLng: LatLng? get() = null

    class Found(override val latLng: LatLng) : LocationUpdate()

    class Failure(val exception: Exception) : LocationUpdate()

    object Unknown : LocationUpdate()
}

/** The launcher's name for the same result. */
typealias LocationFix = LocationUpdate
