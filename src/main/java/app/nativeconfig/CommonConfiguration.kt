package app.nativeconfig

/**
 * Data class configuration for a common ui configurations
 */
data class CommonConfiguration(
    /**
     * Used for provide a common configuration list for ui components
     */
    val components: List<UiComponentConfiguration>
)
