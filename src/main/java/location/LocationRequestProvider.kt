package location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

/** The location request the geo screen checks the device's location settings against: a precise fix. */
class LocationRequestProvider {
    fun buildRequest(): LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build()
}
