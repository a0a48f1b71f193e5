package app.nativeconfig

/**
 * Data class configuration for section which is class.
 */
data class SectionConfiguration(
    /**
     * Used for tracking screen state and composition all screens for full path.
     */
    val id: String,
    /**
     * Used for the section title label which made to display in UI representation.
     */
    val title: String,
    /**
     * Used for loading section icon of CDN image.
     */
    val iconPath: String?
)
