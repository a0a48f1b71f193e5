package app.ui.state

/**
 * The geo verification screen's content, built by GeoVerificationActivity from the geolocation
 * configuration; [showDebugInfo] (debuggable builds) also shows the button that starts geofencing.
 */
data class ShareLocationUiState(
    val locationContent: LocationContent,
    val showDebugInfo: Boolean,
)

/** The screen's texts and images, their urls absolute. */
data class LocationContent(
    val title: String,
    val details: String,
    val locationIconUrl: String?,
    val topImageUrl: String?,
    val actionTitle: String,
    val additionalIconUrl: String?,
    val backgroundUrl: String?,
    val fullScreenBackgroundUrl: String?,
    val logoUrl: String?,
)
