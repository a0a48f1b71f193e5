package app.nativeconfig

/**
 * Data class configuration for ui component
 */
data class UiComponentConfiguration(
    /**
     * Define component main parameters.
     */
    val layout: UiComponentLayoutConfiguration,
    /**
     * Used for field key, which is applied to value in the Json.
     */
    val fieldKey: String?,
    /**
     * Used for validation's value and rule applying while form sending approach.
     */
    val validationKey: String?
)
