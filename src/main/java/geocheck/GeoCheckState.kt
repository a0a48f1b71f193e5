package geocheck

/** Where a geolocation check stands: not running, running, passed, or failed with its reason. */
sealed class GeoCheckState {
    data object Idle : GeoCheckState()
    data object GeoCheckPending : GeoCheckState()
    data object GeoCheckSuccess : GeoCheckState()
    data class GeoCheckFailed(val reason: String) : GeoCheckState()
}
