package geofencing

import geolocation2.LocationResult

/** Reports each geofencing verdict to the screen that set the callback. */
interface GeoFencingManager {
    var resultCallback: ((LocationResult) -> Unit)?
}
