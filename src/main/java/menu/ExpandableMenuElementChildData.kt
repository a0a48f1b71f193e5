/*
 * Holds a menu child entry's title, relative URL and close-button flag.
 */
package menu

data class ExpandableMenuElementChildData(
    val title: String,
    val relativeUrl: String,
    val showCloseButton: Boolean
)
