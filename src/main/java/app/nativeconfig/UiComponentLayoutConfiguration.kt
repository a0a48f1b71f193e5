package app.nativeconfig

/**
 * Data class configuration for ui component
 */
data class UiComponentLayoutConfiguration(
    /**
     * Used for component's shaping purpose.
     */
    val type: String,
    /**
     * Used for additional step to define type.
     */
    val subtype: String?,
    /**
     * Used to enable select all feature
     */
    val selectAllEnabled: Boolean?,
    /**
     * Used for declaring option list for the particular list or select bar views.
     */

    val options: List<LayoutOptionConfiguration>?,
    /**
     * Used for declaring list of the components that should be on the row.
     */
    val components: List<UiComponentConfiguration>?,
    /**
     * Used for the field label value which is related with TextInput.
     */
    val placeholder: String?,
    /**
     * Used to represent resources and redirects of the "footer" component which is related to checkbox label description view.
     */
    val elements: LayoutElementsConfiguration?,
    /**
     * Used for the component label which needs to display on the UI view.
     */
    val label: String?,
    /**
     * Used for the text value which will be substituted with some of the secondaryLabel. This label might be empty
     * and do not need to be rendered
     */
    val alternativeLabel: String?,
    /**
     * Used for the hyperlink value which will be substituted with some of the alternativeLabel
     */
    val secondaryLabel: String?,
    /**
     * Used for the "OR"/"+" text label separate sections for mobile and email views
     */
    val tertiaryLabel: String?,
    /**
     * Used to substitute `alternativeLabel` and `secondaryLabel` when a component value is applied
     */
    val applyLabel: String?,
    /**
     * Used to substitute `alternativeLabel` and `secondaryLabel` when a component value is collapsed
     */
    val collapsedLabel: String?,
    /**
     * Used to display the text label of the optional select bar input field
     */
    val optionalLabel: String?,
    /**
     * Used to display the "Remove Email" label for the secondary email input field
     */
    val removeLabel: String?,
    /**
     * Used for a list of footer details and redirect information for the custom bottom sheet
     */
    val icons: List<FooterIconsConfiguration>?
)
