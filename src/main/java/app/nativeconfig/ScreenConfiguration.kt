package app.nativeconfig

/**
 * Data class configuration which define UI for specific section.
 */
data class ScreenConfiguration(
    /**
     * Used to specify screen name for navigation map.
     */
    val id: String,
    /**
     * Used for specifying action button's title.
     */
    val actionButton: ActionButtonConfiguration,
    /**
     * Define screen components.
     * The order applies.
     */
    val components: List<UiComponentConfiguration>
)
