/*
 * Describes an expandable menu entry; its URL and child list may be null.
 */
package menu

data class ExpandableMenuElementData(
    val defaultExpanded: Boolean,
    val relativeUrl: String?,
    val title: String,
    val showCloseButton: Boolean,
    val children: ArrayList<ExpandableMenuElementChildData>?
)
