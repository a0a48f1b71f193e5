package app.nativeconfig

/**
 * Data class configuration for a ui component options list
 */
data class LayoutOptionConfiguration(
    /**
     * Used for the option label which made to display in UI representation
     */
    val label: String,

    /**
     * Used for the selected option value which made ofr the native screens
     */
    val value: String,

    /**
     * internal id of Option
     */
    val id: String?
)
