package app.nativeconfig

/**
 * Data class configuration for action button
 */
data class ActionButtonConfiguration(
    /**
     * Used for action button title
     */
    val title: String
)
