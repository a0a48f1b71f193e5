package app.nativeconfig

/**
 * Data class configuration for ui icons
 */
data class LayoutElementsConfiguration(
    /**
     * Used for an element related list of the icons configuration
     */
    val icons: List<ElementIconConfiguration>?
)
