package app.nativeconfig

/**
 * Data class configuration for a footer information details
 */
data class FooterIconsConfiguration(
    /**
     * Used for absolute url representation of the CDN
     */
    val cdnImageUrl: String?,
    /**
     * Used for the field label to be displayed near the icon
     */
    val imageDescription: String?,
    val imageUrl: String?,
    /**
     * Used to Redirect user onto webpage opened over the app
     */
    val imageOnClickUrl: String?
)
