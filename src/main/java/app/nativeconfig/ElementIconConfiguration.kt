package app.nativeconfig

/**
 * Data class configuration for ui icons
 */
data class ElementIconConfiguration(
    /**
     * Used for an icon CDN path representation
     */
    val image: String?,
    /**
     * Used for an image absolute url representation
     */
    val imageUrl: String?,

    /**
     * Used for an redirection url representation
     */
    val url: String?

)
